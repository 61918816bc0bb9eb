package com.obrovel.scribe;

import android.view.View;

final class SavePriorityClickListener implements View.OnClickListener {
    /**
     * The dialog this listener acts on.
     */
    final PriorityDialog list;

    /**
     * @param arg the owning dialog
     */
    SavePriorityClickListener(final PriorityDialog arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	list.save();
    }
}
