package com.obrovel.scribe;

import android.view.View;

final class SavePriorityClickListener implements View.OnClickListener {
    /**
     * The dialog this listener acts on.
     */
    final PriorityDialog dialog;

    /**
     * @param arg the owning dialog
     */
    SavePriorityClickListener(final PriorityDialog arg) {
        this.dialog = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	dialog.save();
    }
}
