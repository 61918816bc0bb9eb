/*
 * Holds the TextToolDialog it was built for and declares no behaviour.
 */
package com.obrovel.scribe;

final class TextColorPickListener
	implements TextColorPickCallback
{

	final TextToolDialog dialog;

	TextColorPickListener(TextToolDialog textToolDialog)
	{
		dialog = textToolDialog;
	}
}
