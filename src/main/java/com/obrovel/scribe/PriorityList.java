package com.obrovel.scribe;

import android.app.Activity;
import android.app.Dialog;

public class PriorityList extends Activity {
	Dialog u;

	final void c() {
	}
}
