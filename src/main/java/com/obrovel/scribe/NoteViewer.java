package com.obrovel.scribe;

import android.app.Activity;

public class NoteViewer extends Activity {
}
