package com.quanevik.galatsaraylivewallpaper;

/** A ring: it turns by steps_angle and its size swings between z1 and z2 by step_z. */
public class ObjectRing {
	public float angle, steps_angle;
	public int color;
	public float znow, z1, z2, step_z;
	public boolean bZfrom;
}
