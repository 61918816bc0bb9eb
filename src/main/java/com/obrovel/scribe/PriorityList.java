/*
 * Lists every file that has a level, read once in onCreate from RecordDatabase. Each row shows the
 * level and name, with the folder on a second line. The order comes from the database: High first,
 * then Medium, then the rest, each group sorted by name. A menu button shows a dialog with help
 * and cancel, and the back key leads to the folder list.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/** The files that have a level, highest first. */
public class PriorityList extends Activity {
	Dialog menuDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.priority_list);
		setTitle(R.string.priority);
		ArrayList<String> rows=new ArrayList<String>();
		RecordDatabase recordDb=new RecordDatabase(this);
		recordDb.open();
		Cursor cursor=recordDb.listRecords();
		while(cursor.moveToNext()){
			// A row reads like "High  report.txt" with its folder below; getColumnIndexOrThrow
			// throws if a column is missing.
			rows.add(cursor.getString(cursor.getColumnIndexOrThrow("level"))+"  "+cursor.getString(cursor.getColumnIndexOrThrow("name"))
					+"\n"+cursor.getString(cursor.getColumnIndexOrThrow("folder")));
		}
		cursor.close();
		// The rows are copied into a list first, so the cursor and the database can be closed
		// before the adapter is set.
		recordDb.close();
		((ListView)findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,rows));
		findViewById(R.id.menu).setOnClickListener(new ShowDialogListener(this));
		findViewById(R.id.back).setOnClickListener(new SaveClickListener(this));

		menuDialog=new Dialog(this);
		menuDialog.setContentView(R.layout.diag_prioritymenu);
		menuDialog.findViewById(R.id.help).setOnClickListener(new HelpSourceClickListener(this,"PriorityList"));
		menuDialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogListener(this));
	}

	/** Returns to the folder list. */
	final void openDirContent() {
		startActivityForResult(new Intent(this,DirContent.class),1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back opens the folder list and finishes, so this screen does not stay beneath it.
			openDirContent();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
}
