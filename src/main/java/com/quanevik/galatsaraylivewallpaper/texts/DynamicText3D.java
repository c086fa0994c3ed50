/*
 * Draws a string one character at a time. Each glyph is the quad registered as "fontchar3D" plus
 * the character code, placed after the previous one by that quad's width, inside one saved matrix.
 */
package com.quanevik.galatsaraylivewallpaper.texts;

import android.content.Context;

import com.quanevik.galatsaraylivewallpaper.graphics.OpenGL;
import com.quanevik.galatsaraylivewallpaper.graphics.Square;
import com.quanevik.galatsaraylivewallpaper.graphics.Vertexes;

/** A line of text drawn in the scene with the "fontchar3D" quads, one per character code. */
public class DynamicText3D {

	private final OpenGL opengl;
	private final float x, y, z;
	private final String color;
	private float scale = 1f;
	private float drawScale = 1f;
	private String text = "";

	/** color is "rrggbb"; name, time and blink are not used here. */
	public DynamicText3D(Context context, OpenGL opengl, String name, float x, float y, int z,
			String color, long time, boolean blink) {
		this.opengl = opengl;
		this.x = x;
		this.y = y;
		this.z = z;
		this.color = color;
	}

	public DynamicText3D setScale(float scale) {
		this.scale = scale;
		return this;
	}

	public DynamicText3D setText(String text) {
		this.text = text;
		return this;
	}

	public void setDrawScale(float drawScale) {
		this.drawScale = drawScale;
	}

	public void draw() {
		// The effective size is the product of the two scales; for example, scale 2 and drawScale
		// 0.5 draw at size 1.
		float s = scale * drawScale;
		opengl.saveMatrix();
		opengl.translate(x, y, z);
		opengl.scale(s, s, s);
		// color must be six hex digits; "ff" makes it fully opaque.
		opengl.colorFromHEX(color + "ff");
		for (char c : text.toCharArray()) {
			// For 'A' the key is "fontchar3D65". A character with no registered quad returns null,
			// and activateTexture then throws a NullPointerException.
			Square square = Vertexes.selectVertex("fontchar3D" + (int) c);
			square.activateTexture();
			square.draw(false);
			opengl.translate(square.width, 0f, 0f);
		}
		// Restores the matrix so that the text's translate and scale do not affect later drawing.
		opengl.loadMatrix();
	}
}
