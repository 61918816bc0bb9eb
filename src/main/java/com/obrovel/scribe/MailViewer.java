/*
 * Shows the address that MailList left in the static field. The send button asks a mail app,
 * through a chooser, to compose a mail to that address. Help opens the help page for this screen,
 * and back returns to MailList.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/** One mail address, and a mail to it through the mail app. */
public class MailViewer extends Activity {
	/** Set by MailList; kept when HelpPage restarts this screen. */
	static String address="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_viewer);
		((TextView)findViewById(R.id.address)).setText(address);
		findViewById(R.id.send).setOnClickListener(new MailSendClickListener(this));
	}

	final void sendMail(){
		// Building the mailto URI with fromParts lets the platform encode the address rather than
		// concatenating it into a string.
		startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto",address,null)),getString(R.string.send)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		menu.add(0,1,1,R.string.help).setIcon(android.R.drawable.ic_menu_help);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId,MenuItem item){
		if(item.getItemId()!=1){
			return super.onMenuItemSelected(featureId,item);
		}
		return HelpSourceClickListener.open(this,"MailViewer");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode!=KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode,event);
		}
		// Back restarts MailList and finishes this screen, so the address list is rebuilt from
		// preferences.
		startActivityForResult(new Intent(this,MailList.class),1);
		finish();
		return true;
	}
}
