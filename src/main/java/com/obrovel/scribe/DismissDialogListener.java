package com.obrovel.scribe;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final PriorityList list;

    /**
     * @param arg the owning activity
     */
    DismissDialogListener(final PriorityList arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	// Dismisses the activity's menu dialog on each click.
    	list.menuDialog.dismiss();
    }
}
