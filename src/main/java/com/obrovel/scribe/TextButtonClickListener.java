/*
 * Opens a new TextToolDialog on each click, built from the painter and its lang field, so each tap
 * gets a fresh dialog.
 */
package com.obrovel.scribe;

import android.view.View;

final class TextButtonClickListener implements View.OnClickListener {
	final Painter painter;

	TextButtonClickListener(final Painter arg) {
		this.painter = arg;
	}

	@Override
	public final void onClick(final View v) {
		new TextToolDialog(painter, painter.lang).show();
	}
}
