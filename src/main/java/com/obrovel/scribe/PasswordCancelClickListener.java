/*
 * Passes a tap on the password cancel button to SafeContent's leaveSafe.
 */
package com.obrovel.scribe;

import android.view.View;

final class PasswordCancelClickListener implements View.OnClickListener {
	final SafeContent safe;

	PasswordCancelClickListener(final SafeContent arg) {
		this.safe = arg;
	}

	@Override
	public final void onClick(final View v) {
		safe.leaveSafe();
	}
}
