/*
 * Passes a tap on the password OK button to SafeContent's checkPassword, which tests the entry.
 */
package com.obrovel.scribe;

import android.view.View;

final class PasswordOkClickListener implements View.OnClickListener {
	final SafeContent safe;

	PasswordOkClickListener(final SafeContent arg) {
		this.safe = arg;
	}

	@Override
	public final void onClick(final View v) {
		safe.checkPassword();
	}
}
