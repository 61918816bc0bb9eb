package com.obrovel.scribe;

import android.app.Activity;

public class MailViewer extends Activity {
}
