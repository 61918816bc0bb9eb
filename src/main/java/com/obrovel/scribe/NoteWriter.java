package com.obrovel.scribe;

import android.app.Activity;

public class NoteWriter extends Activity {
}
