package com.quanevik.galatsaraylivewallpaper;

import com.quanevik.galatsaraylivewallpaper.GLWallpaperService.GLWallpaperService;

/** The wallpaper service that Android binds: each engine draws with its own OpenGLRenderer. */
public class LiveWallpaperService extends GLWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new GLEngine() {

			private final OpenGLRenderer renderer = new OpenGLRenderer(LiveWallpaperService.this);

			{
				setRenderer(renderer);
			}

			@Override
			public void onDestroy() {
				super.onDestroy();
				renderer.release();
			}
		};
	}
}
