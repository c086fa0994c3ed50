/*
 * End-to-end tests that start LiveWallpaperService through WallpaperHost with ShadowEglHelper, so
 * the real GL thread draws into a RecordingGL. They check which textures are bound, how many lines
 * each frame draws, that the lines move over one second of main-looper time, and that settings
 * chosen on the screen change what is drawn. The last test checks that destroying the engine stops
 * frames, frees every texture and freezes the lines.
 */
package com.quanevik.galatsaraylivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.quanevik.galatsaraylivewallpaper.stubs.ShadowEglHelper;
import com.quanevik.galatsaraylivewallpaper.stubs.WallpaperHost;
import com.quanevik.galatsaraylivewallpaper.textures.Textures;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEglHelper.class)
public class WallpaperTest {

	static String bind(String texture) {
		// 3553 is GL_TEXTURE_2D, and the string matches the format in which RecordingGL records
		// calls.
		return "glBindTexture(3553, " + Textures.textures.get(texture) + ")";
	}

	static List<String> lines(List<String> frame) {
		// Keeps calls whose last argument is -14.0; the asserts expect exactly one such call per
		// configured line.
		return frame.stream().filter(call -> call.endsWith(", -14.0)")).collect(Collectors.toList());
	}

	@Test
	public void showsTheWallpaper() throws InterruptedException {
		// Written straight into the shared preferences before start, so the renderer finds 7 lines
		// when it is created.
		RuntimeEnvironment.getApplication().getSharedPreferences(OpenGLRenderer.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putString("gun_wallpaper_line_numbers", "7").commit();
		WallpaperService.Engine engine = WallpaperHost.start(1080, 1920);
		List<String> frame = WallpaperHost.nextFrame();
		// Advances the main looper by one second so the lines move before the second frame is
		// taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		List<String> later = WallpaperHost.nextFrame();

		assertTrue(frame.contains(bind("ground")));
		assertTrue(frame.contains(bind("cimer")));
		assertEquals(7, lines(frame).size());
		assertEquals(7, lines(later).size());
		// Same count, different calls: the lines have moved.
		assertNotEquals(lines(frame), lines(later));
		engine.onDestroy();
	}

	@Test
	public void choicesOnTheSettingsScreenAreDrawn() throws InterruptedException {
		// Applied through the settings screen, so these values pass through the real preference
		// widgets before the engine starts.
		WallpaperHost.choose(Map.of("gun_wallpaper_title", "3", "gun_wallpaper_balls", "ball2",
				"gun_wallpaper_inner_colors", "color2", "gun_wallpaper_line_numbers", "5",
				"gun_wallpaper_crest_on", "false"));
		WallpaperService.Engine engine = WallpaperHost.start(1080, 1920);
		List<String> frame = WallpaperHost.nextFrame();

		assertTrue(frame.contains(bind("ground3")));
		// 12/255 = 0.047058824 for the blue channel, at half alpha.
		assertTrue(frame.contains("glColor4f(1.0, 0.0, 0.047058824, 0.5)"));
		assertEquals(5, lines(frame).size());
		// A 3D quad with half-width 0.64 and half-height 0.08 in scene units, that is, one added
		// as 16 high by 128 wide.
		assertTrue(String.join("\n", frame).contains("[-0.64, -0.08, 0.0, 0.64, -0.08,"));
		assertFalse(frame.contains(bind("cimer")));
		engine.onDestroy();
	}

	@Test
	public void removingTheWallpaperEndsItsThreadLoopAndTextures() throws InterruptedException {
		WallpaperService.Engine engine = WallpaperHost.start(1080, 1920);
		WallpaperHost.nextFrame();
		assertFalse(ShadowEglHelper.recorder.live.isEmpty());
		engine.onDestroy();
		// Read right after onDestroy; an unchanged count after sleeping shows the GL thread draws
		// no more frames.
		int frames = ShadowEglHelper.recorder.frames;
		Thread.sleep(100);

		assertEquals(frames, ShadowEglHelper.recorder.frames);
		assertTrue(ShadowEglHelper.recorder.live.isEmpty());
		// Line positions are summed before and after a second of main-looper time; equal lists
		// show the update loop stopped with the engine.
		List<Float> before = Objects.myballs.stream().map(b -> b.x + b.y).collect(Collectors.toList());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(before, Objects.myballs.stream().map(b -> b.x + b.y).collect(Collectors.toList()));
	}
}
