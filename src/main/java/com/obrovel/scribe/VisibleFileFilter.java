package com.obrovel.scribe;

import java.io.File;
import java.io.FileFilter;

/** Hides the entries whose names start with "." from the folder list. */
final class VisibleFileFilter implements FileFilter {
    /**
     * The activity this filter lists for.
     */
    final DirContent list;

    VisibleFileFilter(final DirContent arg) {
        this.list = arg;
    }

    @Override
    public final boolean accept(final File file) {
        return !file.getName().startsWith(".");
    }
}
