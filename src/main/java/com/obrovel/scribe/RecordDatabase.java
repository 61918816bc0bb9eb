package com.obrovel.scribe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The priority records of files: name, folder and level, in records.db. */
final class RecordDatabase {
	private final Helper helper;
	private SQLiteDatabase db;

	RecordDatabase(Context context) {
		helper=new Helper(context);
	}

	void open() {
		db=helper.getWritableDatabase();
	}

	void close() {
		helper.close();
	}

	/** The record of a file, on its first row. */
	Cursor findRecord(String name, String folder) {
		Cursor c=db.query("records",null,"name=? and folder=?",new String[]{name,folder},null,null,null);
		c.moveToFirst();
		return c;
	}

	/** Rewrites the folders at or below oldPath to lie below newPath. */
	void updatePaths(String oldPath, String newPath) {
		db.execSQL("update records set folder=?||substr(folder,length(?)+1) where folder=? or substr(folder,1,length(?))=?",
				new String[]{newPath,oldPath,oldPath,oldPath+"/",oldPath+"/"});
	}

	void moveRecord(long rowId, String folder) {
		ContentValues values=new ContentValues();
		values.put("folder",folder);
		db.update("records",values,"_id=?",new String[]{String.valueOf(rowId)});
	}

	void renameRecord(String name, String folder, String newName) {
		ContentValues values=new ContentValues();
		values.put("name",newName);
		db.update("records",values,"name=? and folder=?",new String[]{name,folder});
	}

	/** Removes the record of a file, or of a folder and all it holds. */
	void deleteRecords(String name, String folder) {
		String path=folder+"/"+name+"/";
		db.delete("records","(name=? and folder=?) or folder||'/'=? or substr(folder,1,length(?))=?",new String[]{name,folder,path,path,path});
	}

	/** Stores a file's level; None clears it. */
	void setLevel(String name, String folder, String level) {
		deleteRecords(name,folder);
		if(!level.equals("None")){
			ContentValues values=new ContentValues();
			values.put("name",name);
			values.put("folder",folder);
			values.put("level",level);
			db.insert("records",null,values);
		}
	}

	/** Every record, highest level first. */
	Cursor listRecords() {
		return db.query("records",null,null,null,null,null,"case level when 'High' then 1 when 'Medium' then 2 else 3 end, name");
	}

	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context,"records.db",null,1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table records (_id integer primary key autoincrement, name text not null, folder text not null, level text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
