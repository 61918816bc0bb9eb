/*
 * Shows the notes kept in a NoteDatabase, folder by folder, behind a password dialog. onCreate
 * opens the database and either shows the notes at once when AppState.safeUnlocked is set,
 * clearing the flag, or asks for the password; checkPassword stores the first entry and compares
 * later ones to it. AppState.notesFolder holds the current path as folder names each followed by a
 * slash, with "/" as the top; a folder tap appends to it and back trims its last part, each
 * followed by showNotes. Leaving goes through a fresh DirContent, and the database stays open
 * until onDestroy.
 */
package com.obrovel.scribe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

/** The safe: the notes of AppState.notesFolder, behind the password. */
public class SafeContent extends ListActivity {
	/**
	 * Opened in onCreate and closed in onDestroy; each query in between goes through it.
	 */
	NoteDatabase noteDb;
	/**
	 * Rows of the shown folder; showNotes replaces it and hands each new cursor to
	 * startManagingCursor.
	 */
	Cursor cursor;
	Dialog passwordDialog;
	EditText passwordInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_list);
		findViewById(R.id.importnote).setOnClickListener(new SafeImportClickListener(this));
		noteDb=new NoteDatabase(this);
		noteDb.open();
		// The flag lets one opening in without the password.
		if(AppState.safeUnlocked){
			AppState.safeUnlocked=false;
			showNotes();
		}else{
			passwordDialog=new Dialog(this);
			passwordDialog.setContentView(R.layout.diag_entertxt2);
			// Back and outside taps do not dismiss the dialog; the choice is left to its buttons.
			passwordDialog.setCancelable(false);
			// A null stored password means none is set yet, so the title asks for a new one.
			passwordDialog.setTitle(noteDb.fetchPassword()==null?R.string.safenewpassword:R.string.safepassword);
			passwordInput=(EditText)passwordDialog.findViewById(R.id.txt);
			passwordDialog.findViewById(R.id.ok).setOnClickListener(new PasswordOkClickListener(this));
			passwordDialog.findViewById(R.id.no).setOnClickListener(new PasswordCancelClickListener(this));
			passwordDialog.show();
		}
	}

	/** The first password typed is kept; later ones must match it. */
	final void checkPassword(){
		String typed=passwordInput.getText().toString();
		String kept=noteDb.fetchPassword();
		// With nothing stored the typed text becomes the password and the comparison below passes,
		// e.g. a first entry of 1234 opens the safe and fixes 1234.
		if(kept==null){
			noteDb.setPassword(typed);
			kept=typed;
		}
		if(kept.equals(typed)){
			passwordDialog.dismiss();
			showNotes();
		}else{
			// A wrong entry clears the field and keeps the dialog open for another try.
			passwordInput.setText("");
			AppState.showToast(this,getString(R.string.safewrongpassword));
		}
	}

	final void showNotes(){
		setTitle(AppState.notesFolder);
		cursor=noteDb.fetchFolder(AppState.notesFolder);
		startManagingCursor(cursor);
		setListAdapter(new NotesCursorAdapter(this,cursor,new String[]{"title"},new int[]{R.id.title}));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Moves the cursor to the tapped row before its type, title and body are read.
		cursor.moveToPosition(position);
		String type=cursor.getString(cursor.getColumnIndex("type"));
		String title=cursor.getString(cursor.getColumnIndex("title"));
		if(type.equals("folder")){
			// Paths grow as name plus slash, so from / a tap on Bank gives /Bank/, then the list
			// is refilled in place.
			AppState.notesFolder+=title+"/";
			showNotes();
		}
		if(type.equals("text")){
			new AlertDialog.Builder(this).setTitle(title).setMessage(cursor.getString(cursor.getColumnIndex("body"))).setPositiveButton(R.string.close,null).show();
		}
		if(type.equals("drawing")){
			Intent intent=new Intent(this,Painter.class);
			// The tapped row's id goes to Painter with this screen as source and newPaint false.
			intent.putExtra("rowid",id);
			intent.putExtra("source","SafeContent");
			intent.putExtra("newPaint",false);
			startActivityForResult(intent,1);
			// Finishing ends the safe, so a return builds a new SafeContent that asks again unless
			// safeUnlocked is set.
			finish();
		}
	}

	/** The folder list imports the next long-pressed item into the safe. */
	final void openImport(){
		// Set before leaving so the new folder list starts in import mode.
		AppState.importEnabled=true;
		leaveSafe();
	}

	final void leaveSafe(){
		startActivityForResult(new Intent(this,DirContent.class),1);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		menu.add(0,1,1,R.string.help).setIcon(android.R.drawable.ic_menu_help);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId,MenuItem item){
		if(item.getItemId()!=1){
			return super.onMenuItemSelected(featureId,item);
		}
		// Help opens through the shared helper under this screen's key.
		return HelpSourceClickListener.open(this,"SafeContent");
	}

	/** Back climbs one safe folder; from the top it leaves the safe. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode!=KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode,event);
		}
		// At the top, back leaves the safe for the folder list.
		if(AppState.notesFolder.equals("/")){
			leaveSafe();
		}else{
			String folder=AppState.notesFolder;
			// From /Bank/Cards/, searching from length-2 skips the final slash and finds the one
			// after Bank, giving /Bank/; from /Bank/ it gives /.
			AppState.notesFolder=folder.substring(0,folder.lastIndexOf('/',folder.length()-2)+1);
			showNotes();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed after super.onDestroy, which has already closed the managed cursors.
		noteDb.close();
	}
}
