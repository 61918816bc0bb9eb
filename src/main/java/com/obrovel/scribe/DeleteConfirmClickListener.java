package com.obrovel.scribe;

import android.view.View;

final class DeleteConfirmClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final GalleryView gallery;

    /**
     * @param arg the owning activity
     */
    DeleteConfirmClickListener(final GalleryView arg) {
        this.gallery = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	// The shown picture goes; the last one gone leaves as an empty folder does.
    	gallery.deleteDialog.dismiss();
    	gallery.selectedFile.delete();
    	gallery.imageCount--;
    	gallery.loadedCount--;
    	if(gallery.imageCount > 0){
    		gallery.removeFromGallery();
    	}else if(gallery.source.equals("DirContent")){
    		gallery.openDirContent();
    		gallery.finish();
    	}else{
    		gallery.openSdcardList();
    		gallery.finish();
    	}
    }
}
