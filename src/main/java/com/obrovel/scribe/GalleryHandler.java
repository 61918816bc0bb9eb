package com.obrovel.scribe;

import android.os.Handler;
import android.os.Message;

/** Puts the loaded thumbnails into the gallery and closes the progress dialog. */
final class GalleryHandler extends Handler {
    final GalleryView gallery;

    GalleryHandler(final GalleryView arg) {
        this.gallery = arg;
    }

    @Override
    public final void handleMessage(Message msg) {
    	gallery.gallery.setAdapter(new GalleryAdapter(gallery, gallery));
    	gallery.dismissDialog(456);
    }
}
