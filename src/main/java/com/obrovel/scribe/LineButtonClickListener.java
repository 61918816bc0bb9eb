/*
 * Opens a line tool dialog for the painter and passes it the painter's lang field.
 */
package com.obrovel.scribe;

import android.view.View;

final class LineButtonClickListener implements View.OnClickListener {
	final Painter painter;

	LineButtonClickListener(final Painter arg) {
		this.painter = arg;
	}

	@Override
	public final void onClick(final View v) {
		new LineToolDialog(painter, painter.lang).show();
	}
}
