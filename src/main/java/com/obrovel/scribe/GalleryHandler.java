package com.obrovel.scribe;

import android.os.Handler;
import android.os.Message;

final class GalleryHandler extends Handler {
    final GalleryView gallery;

    GalleryHandler(final GalleryView arg) {
        this.gallery = arg;
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
