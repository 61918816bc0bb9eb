/*
 * Forwards a tap on the add button to the MailList screen's addAddress, which reads the input
 * field.
 */
package com.obrovel.scribe;

import android.view.View;

final class MailAddClickListener implements View.OnClickListener {
	final MailList list;

	MailAddClickListener(final MailList arg) {
		this.list = arg;
	}

	@Override
	public final void onClick(final View v) {
		list.addAddress();
	}
}
