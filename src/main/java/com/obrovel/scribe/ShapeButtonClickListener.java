/*
 * Opens a list dialog of the R.array.shapes items on each click; the chosen index goes to a
 * ShapeChoiceListener for the same painter.
 */
package com.obrovel.scribe;

import android.app.AlertDialog;
import android.view.View;

final class ShapeButtonClickListener implements View.OnClickListener {
	final Painter painter;

	ShapeButtonClickListener(final Painter arg) {
		this.painter = arg;
	}

	@Override
	public final void onClick(final View v) {
		new AlertDialog.Builder(painter).setItems(R.array.shapes, new ShapeChoiceListener(painter)).show();
	}
}
