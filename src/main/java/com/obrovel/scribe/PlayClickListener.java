/*
 * Passes a tap on the play button to RecordPlay's play method.
 */
package com.obrovel.scribe;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
	final RecordPlay screen;

	PlayClickListener(final RecordPlay arg){
		this.screen=arg;
	}

	@Override
	public final void onClick(final View v){
		screen.play();
	}
}
