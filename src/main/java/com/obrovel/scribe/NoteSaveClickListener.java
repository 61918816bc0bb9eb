/*
 * Passes a tap on the save button to NoteWriter's saveNote, which writes the note file.
 */
package com.obrovel.scribe;

import android.view.View;

final class NoteSaveClickListener implements View.OnClickListener {
	final NoteWriter writer;

	NoteSaveClickListener(final NoteWriter arg){
		this.writer=arg;
	}

	@Override
	public final void onClick(final View v){
		writer.saveNote();
	}
}
