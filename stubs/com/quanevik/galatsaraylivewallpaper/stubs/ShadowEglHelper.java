package com.quanevik.galatsaraylivewallpaper.stubs;

import javax.microedition.khronos.opengles.GL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's EGL driver, which Robolectric lacks: a shadow of GLSurfaceView's
 * EglHelper that makes no context or surface and hands the real GL thread a RecordingGL.
 */
@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class ShadowEglHelper {

	/** The GL of the GL thread that started last. */
	public static volatile RecordingGL recorder;

	@Implementation
	protected void start() {
	}

	@Implementation
	protected boolean createSurface() {
		return true;
	}

	@Implementation
	protected GL createGL() {
		recorder = new RecordingGL();
		return recorder.gl;
	}

	/** EGL_SUCCESS. */
	@Implementation
	protected int swap() {
		return 0x3000;
	}

	@Implementation
	protected void destroySurface() {
	}

	@Implementation
	protected void finish() {
	}
}
