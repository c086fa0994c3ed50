package com.quanevik.galatsaraylivewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The wallpaper's settings screen: stores the look that OpenGLRenderer reads. */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(OpenGLRenderer.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
