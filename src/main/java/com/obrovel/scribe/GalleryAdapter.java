/*
 * Gives the gallery widget a fresh image view for each position, sized to GalleryView's thumbnail
 * width and height and scaled to fit inside that box.
 */
package com.obrovel.scribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** One thumbnail per gallery slot, from GalleryView.bitmaps. */
final class GalleryAdapter extends BaseAdapter {
    final Context context;
    final GalleryView gallery;

    GalleryAdapter(Context context, final GalleryView arg) {
        this.context = context;
        this.gallery = arg;
    }

    @Override
    public final int getCount() {
        // The count follows imageCount, which a confirmed delete lowers, so the widget sees one
        // slot fewer after each one.
        return gallery.imageCount;
    }

    @Override
    public final Object getItem(int position) {
        return gallery.bitmaps[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call builds a new view.
        ImageView image = new ImageView(context);
        image.setImageBitmap(gallery.bitmaps[position]);
        image.setLayoutParams(new Gallery.LayoutParams(gallery.thumbWidth, gallery.thumbHeight));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return image;
    }
}
