/*
 * Attaches a TextSeekBarListener to one slider of a TextToolDialog and clears the label that
 * matches its mode, alpha or stroke.
 */
package com.obrovel.scribe;

import android.widget.SeekBar;
import android.widget.TextView;

//===seek
public final class TextSeekBarBinder
{

	final TextToolDialog dialog;
	private SeekBar.OnSeekBarChangeListener progressListener;
	SeekBar seekBar;
	String mode;

	public TextSeekBarBinder(TextToolDialog textToolDialog, SeekBar bar, String barMode)
	{
		dialog = textToolDialog;
		progressListener = new TextSeekBarListener(this);
		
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
