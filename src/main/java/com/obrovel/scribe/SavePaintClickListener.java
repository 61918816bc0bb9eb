/*
 * Forwards each click on its view to save on the Painter given at construction.
 */
package com.obrovel.scribe;

import android.view.View;

final class SavePaintClickListener implements View.OnClickListener {
	final Painter painter;

	SavePaintClickListener(final Painter arg) {
		this.painter = arg;
	}

	@Override
	public final void onClick(final View v) {
		painter.save();
	}
}
