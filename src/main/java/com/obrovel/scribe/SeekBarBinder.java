/*
 * Attaches a SeekBarListener to one slider of a LineToolDialog and clears the label that matches
 * its mode, alpha or stroke.
 */
package com.obrovel.scribe;

import android.widget.SeekBar;
import android.widget.TextView;

//====seekbar 
public final class SeekBarBinder
{

	final LineToolDialog dialog;
	private SeekBar.OnSeekBarChangeListener progressListener;
	SeekBar seekBar;
	String mode;

	public SeekBarBinder(LineToolDialog lineToolDialog, SeekBar bar, String barMode)
	{
		dialog = lineToolDialog;
		progressListener = new SeekBarListener(this);
		seekBar = bar;
		mode = barMode;
		if (mode.equals("alpha"))
			dialog.progressLabel = (TextView)dialog.findViewById(R.id.progalpha);
		if (mode.equals("stroke"))
			dialog.progressLabel = (TextView)dialog.findViewById(R.id.progstroke);
		// Any other mode leaves progressLabel as it was, so it must already be set.
		dialog.progressLabel.setText("");
		seekBar.setOnSeekBarChangeListener(progressListener);
	}
}
