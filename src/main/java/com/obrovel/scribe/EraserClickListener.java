/*
 * Sets the painter's shared current tool to the eraser and highlights the eraser button.
 */
package com.obrovel.scribe;

import android.view.View;

final class EraserClickListener implements View.OnClickListener {
	final Painter painter;

	EraserClickListener(final Painter arg) {
		this.painter = arg;
	}

	@Override
	public final void onClick(final View v) {
		Painter.currentTool = "Eraser";
		painter.highlight(Painter.eraserButton);
	}
}
