package com.obrovel.scribe;

import android.app.Activity;

public class SafeContent extends Activity {
}
