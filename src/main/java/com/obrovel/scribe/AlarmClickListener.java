package com.obrovel.scribe;

import android.content.Intent;
import android.view.View;

final class AlarmClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final DirContent list;

    /**
     * @param arg the owning activity
     */
    AlarmClickListener(final DirContent arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	// As DirContent's context menu case 14, with no link.
    	Intent alarmIntent=new Intent(list,Alarm.class);
    	alarmIntent.putExtra("alarmId",0);
    	alarmIntent.putExtra("folderName",AppState.currentDir.getPath());
    	list.startActivityForResult(alarmIntent,1);
    	list.finish();
    }
}
