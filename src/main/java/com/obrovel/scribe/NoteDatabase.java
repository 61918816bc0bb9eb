/*
 * Wraps the notes database that NotesDatabaseHelper opens: table notes holds note rows and table
 * pswd holds the password. open must come before any other call, because it sets helper and db;
 * close closes the helper. Text notes and picture notes share newNote for their common fields and
 * differ only in body versus image. The returned cursors must be closed by the caller, except in
 * fetchPassword, which closes its own.
 */
package com.obrovel.scribe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The safe's notes and its password in dossier.db. */
final class NoteDatabase {
	private final Context context;
	private NotesDatabaseHelper helper;
	private SQLiteDatabase db;

	NoteDatabase(Context context) {
		this.context=context;
	}

	void open() {
		helper=new NotesDatabaseHelper(context);
		db=helper.getWritableDatabase();
	}

	void close() {
		helper.close();
	}

	/** A row with the fields NotesCursorAdapter reads; entrydate as month/day/year. */
	private ContentValues newNote(String title, String folder, String encrypt, String type) {
		ContentValues values=new ContentValues();
		values.put("title",title);
		values.put("folder",folder);
		// The date is taken when the row is built, formatted month/day/year in the device's
		// default locale.
		values.put("entrydate",new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
		values.put("encrypt",encrypt);
		values.put("type",type);
		// Every new note starts with priority None.
		values.put("priority","None");
		return values;
	}

	long insertNote(String title, String folder, String body, String encrypt, String type) {
		ContentValues values=newNote(title,folder,encrypt,type);
		values.put("body",body);
		// insert returns the new row id, or -1 when the row could not be added.
		return db.insert("notes",null,values);
	}

	long insertNote(String title, String folder, byte[] image, String type) {
		// Picture notes are always stored with encrypt set to "no".
		ContentValues values=newNote(title,folder,"no",type);
		values.put("image",image);
		return db.insert("notes",null,values);
	}

	Cursor fetchNote(long rowId) {
		return db.query("notes",null,"_id=?",new String[]{String.valueOf(rowId)},null,null,null);
	}

	/** The notes of one safe folder, without their pictures. */
	Cursor fetchFolder(String folder) {
		// Rows come sorted by title; leaving out the image column keeps picture bytes from being
		// loaded for the list.
		return db.query("notes",new String[]{"_id","title","body","entrydate","encrypt","type","priority"},"folder=?",new String[]{folder},null,null,"title");
	}

	boolean updateImage(long rowId, byte[] image) {
		ContentValues values=new ContentValues();
		values.put("image",image);
		// True only when at least one row with that id was changed.
		return db.update("notes",values,"_id=?",new String[]{String.valueOf(rowId)})>0;
	}

	/** The safe's password, or null before it is set. */
	String fetchPassword() {
		Cursor c=db.query("pswd",new String[]{"pswdfield"},null,null,null,null,null);
		// Only the first row is read; on an empty table moveToFirst is false, which gives null.
		String password=c.moveToFirst()?c.getString(0):null;
		c.close();
		return password;
	}

	void setPassword(String password) {
		ContentValues values=new ContentValues();
		values.put("pswdfield",password);
		// Each call inserts a new row; nothing here removes earlier ones.
		db.insert("pswd",null,values);
	}
}
