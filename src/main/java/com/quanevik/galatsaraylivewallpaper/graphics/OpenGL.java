/*
 * Holds the GL10 and Context in static fields that the constructor overwrites, so Square,
 * Textures, Utils and DynamicText3D all use whatever the last constructed OpenGL was given. The
 * instance keeps only the viewport size. Call the constructor, then init, then createViewPort
 * before drawing, because setOrthoStart builds its box from that size. Each setOrthoStart must be
 * matched by one setOrthoEnd, since both push a matrix onto the projection stack and onto the
 * modelview stack.
 */
package com.quanevik.galatsaraylivewallpaper.graphics;

import android.content.Context;
import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/** The GL state and matrices of the current surface. */
public class OpenGL {

	/**
	 * Static and replaced by every new OpenGL, so a renderer that builds a new one for a new
	 * surface redirects all shared drawing to the new GL.
	 */
	public static GL10 gl;
	public static Context context;
	/**
	 * Both stay 0 until createViewPort sets them, and setOrthoStart reads them.
	 */
	private int width;
	private int height;

	public OpenGL(GL10 gl, Context context) {
		OpenGL.gl = gl;
		OpenGL.context = context;
	}

	public void init() {
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public void createViewPort(int width, int height) {
		this.width = width;
		this.height = height;
		gl.glViewport(0, 0, width, height);
	}

	/**
	 * Resets the projection matrix first and then the modelview matrix, leaving modelview current
	 * so that later translate, rotate and scale calls move models and not the camera.
	 */
	public void setPerspective(float fovy, float aspect, float zNear, float zFar) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fovy, aspect, zNear, zFar);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	public OpenGL rotate(float angle, float x, float y, float z) {
		gl.glRotatef(angle, x, y, z);
		return this;
	}

	public void translate(float x, float y, float z) {
		gl.glTranslatef(x, y, z);
	}

	public void scale(float x, float y, float z) {
		gl.glScalef(x, y, z);
	}

	public void saveMatrix() {
		gl.glPushMatrix();
	}

	public void loadMatrix() {
		gl.glPopMatrix();
	}

	public void color4f(float r, float g, float b, float a) {
		gl.glColor4f(r, g, b, a);
	}

	/** "rrggbbaa", two hex digits a channel. */
	public void colorFromHEX(String rgba) {
		// The string needs at least eight characters, or substring throws. For "ff800033" this
		// gives 255/255 = 1.0, 128/255 ≈ 0.502, 0.0 and 51/255 = 0.2.
		color4f(channel(rgba, 0), channel(rgba, 2), channel(rgba, 4), channel(rgba, 6));
	}

	private static float channel(String hex, int at) {
		return Integer.parseInt(hex.substring(at, at + 2), 16) / 255f;
	}

	/** Additive blending: what is drawn lights up what is behind it. */
	public void setAlphaBlendEnabled() {
		gl.glEnable(GL10.GL_BLEND);
		// A destination factor of GL_ONE adds the source to the framebuffer instead of replacing
		// it, so overlapping glows brighten.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	}

	public void setAlphaBlendDisabled() {
		gl.glDisable(GL10.GL_BLEND);
	}

	/** Transparent parts of an image leave what is behind them. */
	public void setClearTransparentBGEnabled() {
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void setClearTransparentBGDisabled() {
		gl.glDisable(GL10.GL_BLEND);
	}

	/** Screen pixels, origin at the centre, no depth test, until setOrthoEnd. */
	public void setOrthoStart() {
		// With the depth test off, overlays are never hidden by scene depth. For a width of 1080,
		// x runs from -540 to 540 around the centre.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glOrthof(-width / 2f, width / 2f, -height / 2f, height / 2f, -1f, 1f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
	}

	public void setOrthoEnd() {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
		// Turns the depth test back on whatever its state was before setOrthoStart.
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}
}
