/*
 * Decodes bitmaps with OpenGL's static context, reads display metrics from a given context, and
 * draws random ints from a single shared Random.
 */
package com.quanevik.galatsaraylivewallpaper.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

public class Utils {

	private static final Random random = new Random();

	/** Decodes a drawable with the resources of the context that OpenGL was made with. */
	public static Bitmap loadBitmapResource(int resId, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		// OpenGL.context must already be set by an OpenGL constructor, or this line throws.
		// inPreferredConfig only requests a pixel format for the decoded bitmap.
		return BitmapFactory.decodeResource(OpenGL.context.getResources(), resId, options);
	}

	public static float getScale(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 0 to max - 1. */
	public static int getRandomInt(int max) {
		// max must be positive or nextInt throws IllegalArgumentException; getRandomInt(4) returns
		// 0, 1, 2 or 3.
		return random.nextInt(max);
	}
}
