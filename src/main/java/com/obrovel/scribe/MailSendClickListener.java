/*
 * Passes a tap on the send button to MailViewer's sendMail, which opens the mail chooser.
 */
package com.obrovel.scribe;

import android.view.View;

final class MailSendClickListener implements View.OnClickListener {
	final MailViewer viewer;

	MailSendClickListener(final MailViewer arg) {
		this.viewer = arg;
	}

	@Override
	public final void onClick(final View v) {
		viewer.sendMail();
	}
}
