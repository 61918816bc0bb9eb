/*
 * Passes a tap on the stop button to RecordPlay's stopPlaying method.
 */
package com.obrovel.scribe;

import android.view.View;

final class PlayStopClickListener implements View.OnClickListener {
	final RecordPlay screen;

	PlayStopClickListener(final RecordPlay arg){
		this.screen=arg;
	}

	@Override
	public final void onClick(final View v){
		screen.stopPlaying();
	}
}
