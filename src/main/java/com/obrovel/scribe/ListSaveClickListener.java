/*
 * Forwards the save button's click to the checklist's saveNewList.
 */
package com.obrovel.scribe;

import android.view.View;

final class ListSaveClickListener implements View.OnClickListener {
	final CheckList list;

	ListSaveClickListener(final CheckList arg){
		this.list=arg;
	}

	@Override
	public final void onClick(final View v){
		list.saveNewList();
	}
}
