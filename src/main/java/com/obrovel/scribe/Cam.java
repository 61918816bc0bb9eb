package com.obrovel.scribe;

import android.app.Activity;

public class Cam extends Activity {
}
