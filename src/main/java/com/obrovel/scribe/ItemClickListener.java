package com.obrovel.scribe;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryView gallery;

    ItemClickListener(final GalleryView arg) {
        this.gallery = arg;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }
}
