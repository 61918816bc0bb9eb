package com.obrovel.scribe;

import android.widget.SeekBar;

final class TextSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final TextSeekBarBinder binder;

	TextSeekBarListener(TextSeekBarBinder textseekbarbinder) {
		binder = textseekbarbinder;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
