package com.obrovel.scribe;

import android.app.Activity;

public class RecordPlay extends Activity {
}
