package com.quanevik.galatsaraylivewallpaper;

/** A line: from_to 0 moves it up y, 1 down y, 2 down x, 3 up x; color 0 to 3. */
public class ObjectBall {
	public String type;
	public int from_to;
	public int color;
	public float x, y, z;
	public float velx, vely;
}
