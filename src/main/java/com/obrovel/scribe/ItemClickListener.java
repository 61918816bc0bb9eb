package com.obrovel.scribe;

import android.view.View;
import android.widget.AdapterView;

/** Shows the tapped thumbnail's picture and, once it is shown, the buttons. */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryView gallery;

    ItemClickListener(final GalleryView arg) {
        this.gallery = arg;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	// lastIndex is the slot removeFromGallery drops after a delete.
    	gallery.lastIndex=position;
    	gallery.showImageAt(position);
    	if(gallery.imageLoaded){
    		if(gallery.source.equals("DirContent")){
    			gallery.editButton.setVisibility(View.VISIBLE);
    			gallery.mailButton.setVisibility(View.VISIBLE);
    		}else{
    			gallery.copyButton.setVisibility(View.VISIBLE);
    			gallery.helpButton.setVisibility(View.VISIBLE);
    		}
    		gallery.deleteButton.setVisibility(View.VISIBLE);
    		gallery.cancelButton.setVisibility(View.VISIBLE);
    	}
    }
}
