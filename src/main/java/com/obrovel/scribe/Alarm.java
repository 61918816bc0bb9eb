package com.obrovel.scribe;

import android.app.Activity;

public class Alarm extends Activity {
}
