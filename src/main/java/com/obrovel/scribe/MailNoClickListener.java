package com.obrovel.scribe;

import android.content.Intent;
import android.view.View;

final class MailNoClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final GalleryView gallery;

    /**
     * @param arg the owning activity
     */
    MailNoClickListener(final GalleryView arg) {
        this.gallery = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	gallery.mailDialog.dismiss();
    	gallery.startActivity(Intent.createChooser(MailList.pictureIntent(gallery.path),gallery.getString(R.string.send)));
    }
}
