/*
 * Lets the user pick a level from the spinner and stores it for the selected file through the
 * owning DirContent's record database.
 */
package com.obrovel.scribe;

import android.app.Dialog;
import android.widget.Spinner;

/** Sets the level of the file AppState.selectedFileName in the selected file's folder. */
final class PriorityDialog extends Dialog {
	private final DirContent list;
	private final Spinner spinner;

	PriorityDialog(DirContent list) {
		super(list);
		this.list=list;
		setContentView(R.layout.diag_priority);
		setTitle(R.string.priority);
		spinner=(Spinner)findViewById(R.id.spinner);
		findViewById(R.id.btnsave).setOnClickListener(new SavePriorityClickListener(this));
	}

	final void save() {
		list.recordDb.open();
		// The folder is selectedFile's parent; choosing None only removes the record, because
		// setLevel deletes before inserting.
		list.recordDb.setLevel(AppState.selectedFileName,list.selectedFile.getParent(),(String)spinner.getSelectedItem());
		list.recordDb.close();
		dismiss();
	}
}
