package com.quanevik.galatsaraylivewallpaper.GLWallpaperService;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/** A live wallpaper drawn with OpenGL ES: its engines run a GL thread for a {@link Renderer}. */
public abstract class GLWallpaperService extends WallpaperService {

	/** The GL thread's callbacks: onSurfaceCreated, onSurfaceChanged and onDrawFrame. */
	public interface Renderer extends GLSurfaceView.Renderer {
	}

	/** Runs the GL thread of a GLSurfaceView on this engine's surface. */
	public class GLEngine extends Engine {

		private final EngineView view = new EngineView();

		public void setRenderer(Renderer renderer) {
			view.setRenderer(renderer);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) view.onResume();
			else view.onPause();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			view.surfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			view.surfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			view.surfaceDestroyed(holder);
		}

		/** Ends the GL thread. */
		@Override
		public void onDestroy() {
			view.onDetachedFromWindow();
		}

		private class EngineView extends GLSurfaceView {

			EngineView() {
				super(GLWallpaperService.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			@Override
			protected void onDetachedFromWindow() {
				super.onDetachedFromWindow();
			}
		}
	}
}
