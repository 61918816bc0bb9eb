package com.obrovel.scribe;

import android.preference.PreferenceActivity;

public class SettingsPref extends PreferenceActivity {
}
