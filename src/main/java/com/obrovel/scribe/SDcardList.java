package com.obrovel.scribe;

import android.app.Activity;

public class SDcardList extends Activity {
}
