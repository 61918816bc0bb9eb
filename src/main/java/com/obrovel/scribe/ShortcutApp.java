package com.obrovel.scribe;

import android.app.Activity;

public class ShortcutApp extends Activity {
}
