/*
 * Shows the preferences from R.xml.settings and, while the screen exists, copies five string
 * preferences into AppState on each change. The listener is registered in onCreate and
 * unregistered in onDestroy, so the copying lasts only as long as the screen. Back opens a fresh
 * folder list and finishes this screen.
 */
package com.obrovel.scribe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

/** The settings screen. Each change goes into AppState at once; leaving returns to the folder list. */
public class SettingsPref extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// All five keys are read again whatever key changed; a missing key keeps the current
		// AppState value as default.
		AppState.titleMode=prefs.getString("titleMode",AppState.titleMode);
		AppState.sortOrder=prefs.getString("sortOrder",AppState.sortOrder);
		AppState.listTheme=prefs.getString("listTheme",AppState.listTheme);
		AppState.dateFormat=prefs.getString("dateFormat",AppState.dateFormat);
		AppState.copyMode=prefs.getString("copyMode",AppState.copyMode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Only the first press counts; repeats from a held key fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			startActivityForResult(new Intent(this, DirContent.class),1);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super so later changes no longer reach this finished screen.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
}
