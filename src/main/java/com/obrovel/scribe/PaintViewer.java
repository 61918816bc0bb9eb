package com.obrovel.scribe;

import android.app.Activity;

public class PaintViewer extends Activity {
}
