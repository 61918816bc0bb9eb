package com.obrovel.scribe;

import android.os.Handler;

final class LoadThread extends Thread {
    final GalleryView gallery;
    final Handler handler;
    int state = 1;

    LoadThread(final GalleryView arg, final Handler handler) {
        this.gallery = arg;
        this.handler = handler;
    }
}
