package com.obrovel.scribe;

import android.app.Activity;

public class RecordNote extends Activity {
}
