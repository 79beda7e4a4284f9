/*
 * Shows the settings rows from R.xml.preferences; the store is renamed before they are added, so
 * they load from and save to the file named by TelreVo.SHARED_PREFS_NAME.
 */
package com.TelreVo.wp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings activity that the wallpaper picker starts; it stores into the preferences the
 * wallpaper reads.
 */
public class TelreVoSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getPreferenceManager().setSharedPreferencesName(TelreVo.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.preferences);
	}
}
