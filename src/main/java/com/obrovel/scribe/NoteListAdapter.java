/*
 * Feeds the DirContent list from its listedFiles array, so the count and the items follow that
 * array as it stands at each call. getView reuses a recycled row when it is given one. It picks an
 * icon from whether the entry is a folder and from its lower-cased extension, then sets the name
 * in the app's text color.
 */
package com.obrovel.scribe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/** Rows of the folder list: an icon by the entry's kind and its name. The item is the File. */
class NoteListAdapter extends BaseAdapter {
    final DirContent list;

    NoteListAdapter(final DirContent arg) {
        this.list = arg;
    }

    @Override
    public final int getCount() {
        return list.listedFiles.length;
    }

    @Override
    public final File getItem(int position) {
        return list.listedFiles[position];
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a file when listedFiles changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // A row is inflated only when there is no recycled view to reuse.
            v = LayoutInflater.from(list).inflate(R.layout.notes_row, parent, false);
        }
        File file = getItem(position);
        // Lower-casing makes the extension match regardless of case, so Photo.JPG gets the picture
        // icon; the shown title keeps the original case.
        String name = file.getName().toLowerCase();
        int icon = R.drawable.file;
        // Folders are checked first, then the extension checks run in order; anything unmatched,
        // such as notes.pdf, keeps the plain file icon.
        if (file.isDirectory()) icon = R.drawable.folder;
        else if (name.endsWith(".txt")) icon = R.drawable.icon_note;
        else if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".gif")) icon = R.drawable.picture;
        else if (name.endsWith(".3gp") || name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".m4a")) icon = R.drawable.audio;
        else if (name.endsWith(".alr")) icon = R.drawable.alarm;
        ((ImageView) v.findViewById(R.id.icon_note)).setImageResource(icon);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(file.getName());
        // The color is set on every bind, since a recycled row may still carry an older one.
        title.setTextColor(AppState.textColor);
        return v;
    }
}
