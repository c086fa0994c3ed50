package com.quanevik.galatsaraylivewallpaper;

import com.quanevik.galatsaraylivewallpaper.graphics.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The lines and rings of the scene; the update loop and the GL thread share them. */
public class Objects {

	public static int MAXLINES = 10;
	public static final List<ObjectBall> myballs = new CopyOnWriteArrayList<>();
	public static final List<ObjectRing> myrings = new CopyOnWriteArrayList<>();

	/** A line near the middle of the area, moving out one of four ways, put at index in myballs. */
	public static void addnewBall(String type, int index) {
		ObjectBall b = new ObjectBall();
		b.type = type;
		b.from_to = Utils.getRandomInt(4);
		b.color = Utils.getRandomInt(4);
		b.x = 3f + 2f * (float) Math.random();
		b.y = 1f + 2f * (float) Math.random();
		b.velx = b.vely = 0.02f + 0.08f * (float) Math.random();
		myballs.add(index, b);
	}

	public static void addnewBalls() {
		while (myballs.size() < MAXLINES) addnewBall("out_from_in", 0);
	}

	public static void addnewRings() {
		myrings.clear();
		for (int i = 0; i < 3; i++) {
			ObjectRing r = new ObjectRing();
			r.angle = 120f * i;
			r.steps_angle = 0.5f + 0.5f * i;
			r.color = i;
			r.z1 = 0f;
			r.z2 = 0.5f;
			r.znow = 0.2f * i;
			r.step_z = 0.005f;
			myrings.add(r);
		}
	}

	public static void removeBalls() {
		myballs.clear();
	}
}
