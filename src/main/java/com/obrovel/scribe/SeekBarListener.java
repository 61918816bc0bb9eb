/*
 * Routes slider changes of a LineToolDialog by the binder's mode: alpha goes to the static
 * LineToolDialog.alpha and stroke to the dialog's strokeWidth. The number is then shown in that
 * slider's label.
 */
package com.obrovel.scribe;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarListener
	implements android.widget.SeekBar.OnSeekBarChangeListener
{

	final SeekBarBinder binder;

	SeekBarListener(SeekBarBinder seekBarBinder)
	{
		binder = seekBarBinder;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (binder.mode.equals("alpha"))
		{
			LineToolDialog.alpha = progress;
			// Looked up on every change because both binders share dialog.progressLabel, which
			// ends up pointing at the stroke label.
			binder.dialog.progressLabel = (TextView)binder.dialog.findViewById(R.id.progalpha);
		}
		if (binder.mode.equals("stroke"))
		{
			binder.dialog.strokeWidth = progress;
			binder.dialog.progressLabel = (TextView)binder.dialog.findViewById(R.id.progstroke);
		}
		binder.dialog.progressLabel.setText(Integer.toString(progress));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
