package com.quanevik.galatsaraylivewallpaper.utils;

/** A value that moves from min to max and back by step, turning at each bound. */
public class ScaleAnimator {

	private final float min, max, step;
	private float value;
	private boolean up;

	/** up: whether it first moves towards max. */
	public ScaleAnimator(float min, float max, float step, boolean up) {
		this.min = min;
		this.max = max;
		this.step = step;
		this.up = up;
		value = up ? min : max;
	}

	public ScaleAnimator next() {
		value += up ? step : -step;
		if (value >= max) {
			value = max;
			up = false;
		} else if (value <= min) {
			value = min;
			up = true;
		}
		return this;
	}

	public float value() {
		return value;
	}
}
