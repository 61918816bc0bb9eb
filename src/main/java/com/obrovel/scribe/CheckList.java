package com.obrovel.scribe;

import android.app.Activity;

public class CheckList extends Activity {
}
