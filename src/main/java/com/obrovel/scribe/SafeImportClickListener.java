/*
 * Forwards each click on its view to openImport on the SafeContent given at construction.
 */
package com.obrovel.scribe;

import android.view.View;

final class SafeImportClickListener implements View.OnClickListener {
	final SafeContent safe;

	SafeImportClickListener(final SafeContent arg) {
		this.safe = arg;
	}

	@Override
	public final void onClick(final View v) {
		safe.openImport();
	}
}
