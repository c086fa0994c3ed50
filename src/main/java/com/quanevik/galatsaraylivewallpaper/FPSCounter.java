package com.quanevik.galatsaraylivewallpaper;

/** Frames a second, worked out again once a second has passed since lastFpsTime. */
public class FPSCounter {

	public static int frameCounter;
	public static long lastFpsTime = System.currentTimeMillis();
	private static double fps;

	public static double showFPS(int delay) {
		if (delay >= 1000) {
			fps = frameCounter * 1000.0 / delay;
			frameCounter = 0;
			lastFpsTime = System.currentTimeMillis();
		}
		return fps;
	}
}
