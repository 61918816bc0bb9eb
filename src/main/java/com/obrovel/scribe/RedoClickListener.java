/*
 * Forwards each click to redo on the static Painter.paintView, whichever painter was passed in.
 */
package com.obrovel.scribe;

import android.view.View;

final class RedoClickListener implements View.OnClickListener {
	final Painter painter;

	RedoClickListener(final Painter arg) {
		this.painter = arg;
	}

	@Override
	public final void onClick(final View v) {
		Painter.paintView.redo();
	}
}
