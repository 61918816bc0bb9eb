/*
 * Creates the app's SQLite file dossier.db at schema version 1 with three tables: notes, pswd and
 * settings. SQLiteOpenHelper runs onCreate once, when the file does not yet exist.
 */
package com.obrovel.scribe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//createdatabase
final class NotesDatabaseHelper extends SQLiteOpenHelper
{
	NotesDatabaseHelper(Context context)
	{
		super(context, "dossier.db", null, 1);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
        // title and folder must be non-null; autoincrement ids are not reused after rows are
        // deleted.
        db.execSQL("create table notes (_id integer primary key autoincrement, title text not null, folder text not null, body text, entrydate text, encrypt text, type text, priority text, category text,image blog, blob1 blob, blob2 blob, blob3 blob,fieldtxt1 text, fieldtxt2 text, fieldtxt3 text, fieldint1 integer, fieldint2 integer, fieldint3 integer," + "fieldrea1 real, fieldrea2 real, fieldrea3 real);");
        // pswd and settings use plain integer primary keys, set by the caller or assigned by
        // SQLite.
        db.execSQL("create table pswd (_id integer primary key, pswdfield text, question text, answer text, pswdpref text," + "field1 text, field2 text, field3 text, fieldnum1 integer, fieldnum2 integer, fieldnum3 real, fieldnum4 real);");
        db.execSQL("create table settings (_id integer primary key, notetextsize real, notelinespace real, notetitlecolor integer, notebodycolor " + "integer, notelinkcolor integer, encrypt text, dateformat text, themelist " + "text,bckfolder integer, bcktext integer, bckdraw integer, " + "bckaudio integer,bckfoto integer, bckmail integer, bcknone integer, " + "bcktitle integer, field1 text, field2 text, field3 text, fieldnum1 integer, " + "fieldnum2 integer, fieldnum3 real, fieldnum4 real);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
