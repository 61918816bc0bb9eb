/*
 * Forwards the save button's click to the alarm screen's saveAlarm.
 */
package com.obrovel.scribe;

import android.view.View;

final class AlarmSaveClickListener implements View.OnClickListener {
	final Alarm alarm;

	AlarmSaveClickListener(final Alarm arg){
		this.alarm=arg;
	}

	@Override
	public final void onClick(final View v){
		alarm.saveAlarm();
	}
}
