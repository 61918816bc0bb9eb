package com.obrovel.scribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class GalleryAdapter extends BaseAdapter {
    final GalleryView gallery;

    GalleryAdapter(Context context, final GalleryView arg) {
        this.gallery = arg;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
