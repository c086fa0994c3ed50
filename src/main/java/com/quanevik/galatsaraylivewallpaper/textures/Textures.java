/*
 * Maps names to GL texture ids on OpenGL's static GL. addTexture generates an id, binds it, sets
 * linear filtering and uploads the bitmap, so it must run where that GL is current. bind looks the
 * id up; the remove methods delete ids from both the GL and the map.
 */
package com.quanevik.galatsaraylivewallpaper.textures;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.quanevik.galatsaraylivewallpaper.graphics.OpenGL;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.opengles.GL10;

/** The GL textures by name. */
public class Textures {

	public static final Map<String, Integer> textures = new ConcurrentHashMap<>();

	public static void addTexture(String name, Bitmap bitmap) {
		GL10 gl = OpenGL.gl;
		int[] id = new int[1];
		gl.glGenTextures(1, id, 0);
		// The filter settings and the upload below apply to whichever texture is bound, so this
		// bind must come first.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		textures.put(name, id[0]);
	}

	public static void bind(String name) {
		// An unknown name gets null from the map, and unboxing it throws a NullPointerException.
		OpenGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, textures.get(name));
	}

	public static void removeTexture(String name) {
		Integer id = textures.remove(name);
		// Only names still in the map are deleted, so removing a name twice issues a single
		// glDeleteTextures.
		if (id != null) OpenGL.gl.glDeleteTextures(1, new int[] {id}, 0);
	}

	public static void removeTextures() {
		// ConcurrentHashMap's key view allows removal while iterating.
		for (String name : textures.keySet()) removeTexture(name);
	}
}
