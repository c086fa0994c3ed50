package com.quanevik.galatsaraylivewallpaper;

public class ImageSizeHandler {

	/** How far, in pixels, the background slides: half of what a 2:1 image overhangs 1080x1920. */
	public static float _imageSize = 120f;
}
