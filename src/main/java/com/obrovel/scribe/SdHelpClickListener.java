package com.obrovel.scribe;

import android.view.View;

final class SdHelpClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final GalleryView gallery;

    /**
     * @param arg the owning activity
     */
    SdHelpClickListener(final GalleryView arg) {
        this.gallery = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	gallery.helpDialog.setTitle(gallery.getString(R.string.help));
    	gallery.helpText.setText(gallery.getString(R.string.sdgalleryhelp));
    	gallery.helpDialog.show();
    }
}
