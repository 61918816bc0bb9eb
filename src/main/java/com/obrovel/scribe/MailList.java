package com.obrovel.scribe;

import android.app.Activity;

public class MailList extends Activity {
}
