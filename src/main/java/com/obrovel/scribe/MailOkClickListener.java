package com.obrovel.scribe;

import android.view.View;

final class MailOkClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final GalleryView gallery;

    /**
     * @param arg the owning activity
     */
    MailOkClickListener(final GalleryView arg) {
        this.gallery = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	AppState.selectedFileName=gallery.fileName;
    	gallery.mailDialog.dismiss();
    	gallery.openMailList();
    }
}
