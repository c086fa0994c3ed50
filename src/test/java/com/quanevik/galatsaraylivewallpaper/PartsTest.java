/*
 * Robolectric tests of ScaleAnimator turning, of lines being replaced or dropped by the renderer's
 * main-looper updates, and of texture freeing and colour parsing against a RecordingGL.
 */
package com.quanevik.galatsaraylivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanevik.galatsaraylivewallpaper.graphics.OpenGL;
import com.quanevik.galatsaraylivewallpaper.graphics.Vertexes;
import com.quanevik.galatsaraylivewallpaper.stubs.RecordingGL;
import com.quanevik.galatsaraylivewallpaper.textures.Textures;
import com.quanevik.galatsaraylivewallpaper.utils.ScaleAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	@Test
	public void animatorTurnsAtItsBounds() {
		// Trace, starting at 0.2 and going up: 0.35, then 0.5 ≥ 0.4 clamps to 0.4 and turns down,
		// 0.25, then 0.10 ≤ 0.2 clamps to 0.2 and turns up, 0.35.
		ScaleAnimator animator = new ScaleAnimator(0.2f, 0.4f, 0.15f, true);
		float[] expected = {0.35f, 0.4f, 0.25f, 0.2f, 0.35f};
		for (float value : expected) assertEquals(value, animator.next().value(), 1e-6f);
	}

	@Test
	public void linesLeavingTheAreaAreReplacedOrDropped() {
		// Static state shared across tests, reset here: four "out_from_in" lines, each inserted at
		// index 0.
		Objects.MAXLINES = 4;
		Objects.removeBalls();
		Objects.addnewBalls();
		assertEquals(4, Objects.myballs.size());
		ObjectBall leaving = Objects.myballs.get(3);
		leaving.from_to = 0;
		leaving.y = 11.99f;
		// A fifth line of another type, so the asserts below can tell a replaced line from a
		// dropped one.
		Objects.addnewBall("other", 4);
		ObjectBall other = Objects.myballs.get(4);
		other.from_to = 3;
		other.x = 7.99f;

		OpenGLRenderer renderer = new OpenGLRenderer(RuntimeEnvironment.getApplication());
		OpenGLRenderer.bPause = false;
		// Runs the main-looper callbacks that the renderer's constructor posted, which the asserts
		// show moving the lines.
		shadowOf(Looper.getMainLooper()).idle();
		renderer.release();

		// The list is back to four lines of type "out_from_in": the leaving line was replaced with
		// a new one, and the "other" line was dropped without replacement.
		assertEquals(4, Objects.myballs.size());
		assertFalse(Objects.myballs.contains(leaving));
		assertFalse(Objects.myballs.contains(other));
		for (ObjectBall b : Objects.myballs) assertEquals("out_from_in", b.type);
	}

	@Test
	public void texturesAreFreedAndColoursRead() {
		RecordingGL recorder = new RecordingGL();
		// The constructor points the static GL at the recorder, so each addSquare3D below
		// generates exactly one live id there.
		OpenGL opengl = new OpenGL(recorder.gl, RuntimeEnvironment.getApplication());
		Vertexes.addSquare3D("a", R.drawable.ring0, 66, 66);
		Vertexes.addSquare3D("b", R.drawable.ring1, 66, 66);
		assertEquals(2, recorder.live.size());
		Textures.removeTexture("a");
		assertEquals(1, recorder.live.size());
		assertTrue(recorder.live.contains(Textures.textures.get("b")));
		Textures.removeTextures();
		assertTrue(recorder.live.isEmpty());

		opengl.colorFromHEX("ff800033");
		// glClear starts a new recorded frame, which moves the glColor4f call into lastFrame as
		// its final entry.
		recorder.gl.glClear(0);
		assertEquals("glColor4f(1.0, 0.5019608, 0.0, 0.2)", recorder.lastFrame.get(recorder.lastFrame.size() - 1));
	}
}
