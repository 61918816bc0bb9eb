package com.obrovel.scribe;

import android.os.Handler;

/** Decodes the gallery's thumbnails off the main thread, then tells the handler. */
final class LoadThread extends Thread {
    final GalleryView gallery;
    final Handler handler;
    int state = 1;

    LoadThread(final GalleryView arg, final Handler handler) {
        this.gallery = arg;
        this.handler = handler;
    }

    @Override
    public final void run() {
    	// Same filter as GalleryView.onCreate's count, so slot stays inside bitmaps[].
    	int slot=0;
    	for(int ctr=0;ctr < gallery.imageFiles.length && state==1;ctr++){
    		String path=gallery.imageFiles[ctr].getPath();
    		String name=path.substring(path.lastIndexOf("/")+1);
    		if(gallery.imageFiles[ctr].isFile() && !name.startsWith(".") && (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".gif") ||
    		path.endsWith(".JPG") || path.endsWith(".PNG") || path.endsWith(".GIF"))){
    			gallery.loadScaledBitmap(gallery.imageFiles[ctr], gallery.thumbWidth, gallery.thumbHeight, slot);
    			gallery.positions[slot]=ctr;
    			slot++;
    			gallery.loadedCount=slot;
    		}
    	}
    	if(state==1){
    		handler.sendEmptyMessage(0);
    	}
    }
}
