/*
 * Forwards each click on its view to startRecording on the RecordNote given at construction.
 */
package com.obrovel.scribe;

import android.view.View;

final class RecordStartClickListener implements View.OnClickListener {
	final RecordNote screen;

	RecordStartClickListener(final RecordNote arg){
		this.screen=arg;
	}

	@Override
	public final void onClick(final View v){
		screen.startRecording();
	}
}
