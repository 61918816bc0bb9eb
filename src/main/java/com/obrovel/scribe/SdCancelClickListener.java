package com.obrovel.scribe;

import android.view.View;

final class SdCancelClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final GalleryView gallery;

    /**
     * @param arg the owning activity
     */
    SdCancelClickListener(final GalleryView arg) {
        this.gallery = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	gallery.openSdcardList();
    	gallery.finish();
    }
}
