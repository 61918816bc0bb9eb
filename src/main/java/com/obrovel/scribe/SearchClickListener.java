package com.obrovel.scribe;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final DirContent list;

    /**
     * @param arg the owning activity
     */
    SearchClickListener(final DirContent arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	list.menuDialog.dismiss();
    	list.searchDialog.show();
    }
}
