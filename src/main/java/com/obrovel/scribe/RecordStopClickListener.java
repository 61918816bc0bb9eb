/*
 * Forwards each click on its view to stopRecording on the RecordNote given at construction.
 */
package com.obrovel.scribe;

import android.view.View;

final class RecordStopClickListener implements View.OnClickListener {
	final RecordNote screen;

	RecordStopClickListener(final RecordNote arg){
		this.screen=arg;
	}

	@Override
	public final void onClick(final View v){
		screen.stopRecording();
	}
}
