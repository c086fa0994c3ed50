package com.quanevik.galatsaraylivewallpaper.graphics;

import android.graphics.Bitmap;

import com.quanevik.galatsaraylivewallpaper.textures.Textures;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The quads by name, each with a texture of the same name. Sizes are given height first: a 3D
 * quad is a hundredth of that in scene units, a 2D quad is that in screen pixels.
 */
public class Vertexes {

	private static final Map<String, Square> vertexes = new ConcurrentHashMap<>();

	public static void addSquare3D(String name, int resId, int height, int width) {
		Bitmap bitmap = Utils.loadBitmapResource(resId, Bitmap.Config.ARGB_8888);
		addSquare3D(name, bitmap, height, width);
		bitmap.recycle();
	}

	public static void addSquare3D(String name, Bitmap bitmap, int height, int width) {
		add(name, bitmap, new Square(name, width / 100f, height / 100f, false));
	}

	public static void addSquare2D(String name, int resId, int height, int width, boolean flipped) {
		Bitmap bitmap = Utils.loadBitmapResource(resId, Bitmap.Config.ARGB_8888);
		addSquare2D(name, bitmap, height, width, flipped);
		bitmap.recycle();
	}

	/** flipped: the image upside down. */
	public static void addSquare2D(String name, Bitmap bitmap, int height, int width, boolean flipped) {
		add(name, bitmap, new Square(name, width, height, flipped));
	}

	private static void add(String name, Bitmap bitmap, Square square) {
		Textures.addTexture(name, bitmap);
		vertexes.put(name, square);
	}

	public static Square selectVertex(String name) {
		return vertexes.get(name);
	}

	public static void removeVertex(String name) {
		vertexes.remove(name);
	}

	public static void removeVertexes() {
		for (Square square : vertexes.values()) square.release();
		vertexes.clear();
	}
}
