package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Opens the help page, which returns to the screen named by source. */
final class HelpSourceClickListener implements View.OnClickListener {
	final Activity screen;
	final String source;

	HelpSourceClickListener(final Activity arg, final String from){
		this.screen=arg;
		this.source=from;
	}

	@Override
	public final void onClick(final View v){
		open(screen,source);
	}

	/** Starts the help page on the screen's own source and closes the screen. */
	static boolean open(final Activity screen, final String source){
		Intent intent=new Intent(screen,HelpPage.class);
		intent.putExtra("source",source);
		screen.startActivityForResult(intent,1);
		screen.finish();
		return true;
	}
}
