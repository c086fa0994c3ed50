package com.quanevik.galatsaraylivewallpaper.graphics;

import com.quanevik.galatsaraylivewallpaper.textures.Textures;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/** A textured quad centred on the origin; its texture is the one Textures holds under its name. */
public class Square {

	private final String name;
	public final float width;
	private FloatBuffer vertices;
	private FloatBuffer texCoords;
	private float x, y;
	private float angle, axisX, axisY, axisZ = 1f;

	Square(String name, float width, float height, boolean flipped) {
		this.name = name;
		this.width = width;
		float w = width / 2f, h = height / 2f, top = flipped ? 1f : 0f;
		vertices = buffer(-w, -h, 0f, w, -h, 0f, -w, h, 0f, w, h, 0f);
		texCoords = buffer(0f, 1f - top, 1f, 1f - top, 0f, top, 1f, top);
	}

	private static FloatBuffer buffer(float... values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	/** Binds this quad's texture; draw uses whichever texture is bound. */
	public void activateTexture() {
		Textures.bind(name);
	}

	/** Where the quad is drawn from now on, before its rotation. */
	public Square translate(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Square rotate(float angle, float x, float y, float z) {
		this.angle = angle;
		axisX = x;
		axisY = y;
		axisZ = z;
		return this;
	}

	/** Without the depth test, nothing drawn before hides the quad. */
	public void draw(boolean depthTest) {
		GL10 gl = OpenGL.gl;
		if (!depthTest) gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0f);
		gl.glRotatef(angle, axisX, axisY, axisZ);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		if (!depthTest) gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	public void release() {
		vertices = null;
		texCoords = null;
	}
}
