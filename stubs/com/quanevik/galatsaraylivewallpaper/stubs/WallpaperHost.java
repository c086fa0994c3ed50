package com.quanevik.galatsaraylivewallpaper.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.quanevik.galatsaraylivewallpaper.LiveWallpaperService;
import com.quanevik.galatsaraylivewallpaper.SettingsActivity;
import com.quanevik.galatsaraylivewallpaper.textures.Textures;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * The start, standing in for Android as the host: runs the live wallpaper under Robolectric as
 * Android would, prints an early and the last frame's GL calls, destroys the engine and prints
 * what is left. mvn -q test -Dtest=WallpaperHost [-Dsize=1080x1920] [-Dseconds=3]
 * [-Dgun_wallpaper_KEY=VALUE ...], each setting chosen on the settings screen first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEglHelper.class)
public class WallpaperHost {

	@Test
	public void run() throws InterruptedException {
		String[] size = System.getProperty("size", "1080x1920").split("x");
		Map<String, String> settings = new HashMap<>();
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("gun_wallpaper_")) settings.put(key, System.getProperty(key));
		}
		choose(settings);
		WallpaperService.Engine engine = start(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		List<String> early = nextFrame();
		double millis = Double.parseDouble(System.getProperty("seconds", "3")) * 1000;
		for (long ms = 0; ms < millis; ms += 30) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
		print("early frame", early);
		print("last frame", nextFrame());
		engine.onDestroy();
		System.out.println("textures alive on the GL stand-in: " + ShadowEglHelper.recorder.live.size());
		ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
		System.out.println("callbacks pending on the main looper: " + queue.internalGetSize());
	}

	private static void print(String title, List<String> frame) {
		System.out.println("== " + title);
		for (String call : frame) {
			if (call.startsWith("glBindTexture(")) {
				int id = Integer.parseInt(call.replaceAll(".* (\\d+)\\)$", "$1"));
				for (Map.Entry<String, Integer> e : Textures.textures.entrySet()) {
					if (e.getValue() == id) call += " " + e.getKey();
				}
			}
			System.out.println(call);
		}
	}

	/** Opens the settings screen and sets each setting on its preference, as a user would. */
	public static void choose(Map<String, String> settings) {
		ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
		for (Map.Entry<String, String> setting : settings.entrySet()) {
			Preference preference = screen.get().findPreference(setting.getKey());
			if (preference instanceof ListPreference) ((ListPreference) preference).setValue(setting.getValue());
			else ((TwoStatePreference) preference).setChecked(Boolean.parseBoolean(setting.getValue()));
		}
		screen.pause().stop().destroy();
	}

	/** Binds the wallpaper service, takes an engine and gives it a visible surface of that size. */
	public static WallpaperService.Engine start(int width, int height) {
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-mdpi");
		ShadowEglHelper.recorder = null;
		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** The last frame drawn once two more have begun. */
	public static List<String> nextFrame() throws InterruptedException {
		await(() -> ShadowEglHelper.recorder != null);
		RecordingGL recorder = ShadowEglHelper.recorder;
		int until = recorder.frames + 2;
		await(() -> recorder.frames >= until);
		return recorder.lastFrame;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int ms = 0; !done.getAsBoolean(); ms += 5) {
			if (ms > 30000) throw new AssertionError("the GL thread draws no frames");
			Thread.sleep(5);
		}
	}
}
