/*
 * Forwards each click to undo on the static Painter.paintView, whichever painter was passed in.
 */
package com.obrovel.scribe;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {
	final Painter painter;

	UndoClickListener(final Painter arg) {
		this.painter = arg;
	}

	@Override
	public final void onClick(final View v) {
		Painter.paintView.undo();
	}
}
