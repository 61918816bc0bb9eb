package com.obrovel.scribe;

/** The card gallery's delete button: the same confirmation as the gallery's own delete button. */
final class SdDeleteClickListener extends GalleryView.DeleteClickListener {
    /**
     * @param arg the owning activity
     */
    SdDeleteClickListener(final GalleryView arg) {
        super(arg);
    }
}
