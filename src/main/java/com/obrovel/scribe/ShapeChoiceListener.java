package com.obrovel.scribe;

import android.content.DialogInterface;

/** A shape menu choice: a mode DrawingView knows, or the last item, back to zoom 1. */
final class ShapeChoiceListener implements DialogInterface.OnClickListener {
	final Painter painter;

	ShapeChoiceListener(final Painter arg) {
		this.painter = arg;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (which < Painter.shapeModes.length) {
			Painter.currentTool = Painter.shapeModes[which];
			painter.highlight(Painter.shapeButton);
		} else {
			Painter.paintView.resetZoom();
		}
	}
}
