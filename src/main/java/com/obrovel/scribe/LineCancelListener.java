/*
 * Closes the line tool dialog without applying anything when its cancel button is clicked.
 */
package com.obrovel.scribe;

import android.view.View;

final class LineCancelListener
	implements android.view.View.OnClickListener
{

	final LineToolDialog dialog;

	LineCancelListener(LineToolDialog lineToolDialog)
	{
		dialog = lineToolDialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
	}
}
