/*
 * Closes the text tool dialog without applying anything when its cancel button is clicked.
 */
package com.obrovel.scribe;

import android.view.View;

final class TextCancelListener
	implements android.view.View.OnClickListener
{

	final TextToolDialog dialog;

	TextCancelListener(TextToolDialog textToolDialog)
	{
		dialog = textToolDialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
	}
}
