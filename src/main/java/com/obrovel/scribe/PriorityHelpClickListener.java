package com.obrovel.scribe;

import android.view.View;

final class PriorityHelpClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final PriorityList list;

    /**
     * @param arg the owning activity
     */
    PriorityHelpClickListener(final PriorityList arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	list.openHelp();
    	list.finish();
    }
}
