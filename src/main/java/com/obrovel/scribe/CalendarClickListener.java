package com.obrovel.scribe;

import android.content.Intent;
import android.view.View;

final class CalendarClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final DirContent list;

    /**
     * @param arg the owning activity
     */
    CalendarClickListener(final DirContent arg) {
        this.list = arg;
    }

    /**
     * Opens the system calendar app, or says there is none.
     */
    @Override
    public final void onClick(final View v) {
    	list.menuDialog.dismiss();
    	Intent calendar=new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR);
    	if(calendar.resolveActivity(list.getPackageManager())!=null){
    		list.startActivity(calendar);
    	}else{
    		AppState.showToast(list,list.getString(R.string.nocalendar));
    	}
    }
}
