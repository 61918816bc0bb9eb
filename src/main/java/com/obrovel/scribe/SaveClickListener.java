package com.obrovel.scribe;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final PriorityList list;

    /**
     * @param arg the owning activity
     */
    SaveClickListener(final PriorityList arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
	    	// A set suppressError is consumed instead of calling openDirContent(). The activity closes either
	    	// way.
	    	if (!AppState.suppressError) list.openDirContent(); else AppState.suppressError = false;
			list.finish();
    }
}
