package com.obrovel.scribe;

import android.content.Context;
import android.database.Cursor;

/** The safe's notes in dossier.db. */
final class NoteDatabase {
    NoteDatabase(Context context) {
    }

    void open() {
    }

    void close() {
    }

    long insertNote(String title, String folder, String body, String encrypt, String type) {
        return -1;
    }

    long insertNote(String title, String folder, byte[] image, String type) {
        return -1;
    }

    Cursor fetchNote(long rowId) {
        return null;
    }

    boolean updateImage(long rowId, byte[] image) {
        return false;
    }
}
