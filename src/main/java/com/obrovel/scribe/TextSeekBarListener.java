package com.obrovel.scribe;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Writes seek bar progress back to the text dialog and shows the number. Size progress is
 * (textSize - strokeMin) * strokeScale, so 600 shows size 30.
 */
final class TextSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final TextSeekBarBinder binder;

	TextSeekBarListener(TextSeekBarBinder textSeekBarBinder) {
		binder = textSeekBarBinder;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		TextToolDialog dialog = binder.dialog;
		int shown = progress;
		if (binder.mode.equals("alpha")) {
			dialog.textAlpha = progress;
			dialog.progressLabel = (TextView) dialog.findViewById(R.id.progalpha);
		}
		if (binder.mode.equals("stroke")) {
			dialog.textSize = progress / dialog.strokeScale + dialog.strokeMin;
			shown = dialog.textSize;
			dialog.progressLabel = (TextView) dialog.findViewById(R.id.progstroke);
		}
		dialog.progressLabel.setText(Integer.toString(shown));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
