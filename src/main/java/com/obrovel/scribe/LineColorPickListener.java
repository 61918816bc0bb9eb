/*
 * Holds the LineToolDialog it was built for and declares no behaviour.
 */
package com.obrovel.scribe;

final class LineColorPickListener
	implements ColorPickListener
{

	final LineToolDialog dialog;

	LineColorPickListener(LineToolDialog lineToolDialog)
	{
		dialog = lineToolDialog;
	}
}
