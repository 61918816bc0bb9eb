package com.obrovel.scribe;

import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/** The coloured list theme: each row takes the colour of its kind, folder, picture or note. */
final class ThemeListAdapter extends NoteListAdapter {

    ThemeListAdapter(final DirContent arg) {
        super(arg);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        File file = getItem(position);
        String name = file.getName().toLowerCase();
        int colour = AppState.noteColor;
        if (file.isDirectory()) colour = AppState.folderColor;
        else if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".gif")) colour = AppState.drawingColor;
        v.setBackgroundColor(colour);
        return v;
    }
}
