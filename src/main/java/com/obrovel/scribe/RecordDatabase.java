package com.obrovel.scribe;

import android.content.Context;
import android.database.Cursor;

/** The priority records of files. */
final class RecordDatabase {
    RecordDatabase(Context context) {
    }

    void open() {
    }

    void close() {
    }

    Cursor findRecord(String name, String folder) {
        return null;
    }

    void updatePaths(String oldPath, String newPath) {
    }

    void moveRecord(long rowId, String folder) {
    }
}
