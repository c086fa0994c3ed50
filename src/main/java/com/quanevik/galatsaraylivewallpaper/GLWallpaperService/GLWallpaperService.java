package com.quanevik.galatsaraylivewallpaper.GLWallpaperService;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

/** A live wallpaper drawn with OpenGL ES: its engines run a GL thread for a {@link Renderer}. */
public abstract class GLWallpaperService extends WallpaperService {

	/** The GL thread's callbacks: onSurfaceCreated, onSurfaceChanged and onDrawFrame. */
	public interface Renderer extends GLSurfaceView.Renderer {
	}
}
