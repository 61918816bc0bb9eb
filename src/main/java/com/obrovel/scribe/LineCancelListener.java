package com.obrovel.scribe;

import android.view.View;

/**
 * Closes the line dialog and leaves every setting unchanged.
 */
final class LineCancelListener
	implements android.view.View.OnClickListener
{

	final LineToolDialog dialog;

	LineCancelListener(LineToolDialog linetooldialog)
	{
		dialog = linetooldialog;
	}

	@Override
	public final void onClick(View v1)
	{
		dialog.dismiss();
	}
}
