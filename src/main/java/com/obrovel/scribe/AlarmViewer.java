package com.obrovel.scribe;

import android.app.Activity;

public class AlarmViewer extends Activity {
}
