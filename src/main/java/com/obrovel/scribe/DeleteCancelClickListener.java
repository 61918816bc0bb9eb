package com.obrovel.scribe;

import android.view.View;

final class DeleteCancelClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final GalleryView gallery;

    /**
     * @param arg the owning activity
     */
    DeleteCancelClickListener(final GalleryView arg) {
        this.gallery = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	gallery.deleteDialog.dismiss();
    }
}
