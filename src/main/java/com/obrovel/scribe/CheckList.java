/*
 * Creates a new checklist from a title and one item per line, or, unless the intent sets newList,
 * shows the selected file as tickable rows. Each tap rewrites the whole file from the rows'
 * current ticks, so the file follows the screen. Saving a new list and the back key both return to
 * DirContent.
 */
package com.obrovel.scribe;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

/** A checklist, <title>.chk.txt: one item a line, after "[x] " if ticked or "[ ] " if not. */
public class CheckList extends ListActivity {
	EditText titleInput;
	EditText itemsInput;
	File listFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_edit);
		titleInput=(EditText)findViewById(R.id.title);
		itemsInput=(EditText)findViewById(R.id.txt);
		itemsInput.setHint(R.string.listitems);
		findViewById(R.id.save).setOnClickListener(new ListSaveClickListener(this));
		findViewById(R.id.help).setOnClickListener(new HelpSourceClickListener(this,"CheckList"));
		Bundle extras=getIntent().getExtras();
		if((extras==null)||!extras.getBoolean("newList")){
			showList();
		}
	}

	final void showList(){
		findViewById(R.id.editor).setVisibility(View.GONE);
		findViewById(R.id.viewer).setVisibility(View.VISIBLE);
		setTitle(AppState.selectedFileName);
		listFile=new File(AppState.currentDir,AppState.selectedFileName);
		String[] lines=NoteViewer.readFile(this,listFile).split("\n");
		String[] items=new String[lines.length];
		for(int i=0;i<lines.length;i++){
			// The four-character marker is cut off for display, so "[x] milk" shows as "milk"; a
			// line with no marker shows whole and starts unticked.
			items[i]=(lines[i].startsWith("[x] ")||lines[i].startsWith("[ ] "))?lines[i].substring(4):lines[i];
		}
		setListAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_multiple_choice,items));
		for(int i=0;i<lines.length;i++){
			getListView().setItemChecked(i,lines[i].startsWith("[x] "));
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		StringBuilder text=new StringBuilder();
		for(int i=0;i<l.getCount();i++){
			// Rows are written back with their shown text, so a line that had no marker gains "[ ]
			// " or "[x] " on the first tap.
			text.append(l.isItemChecked(i)?"[x] ":"[ ] ").append(l.getItemAtPosition(i)).append('\n');
		}
		NoteWriter.writeFile(this,listFile,text.toString());
	}

	final void saveNewList(){
		String title=AppState.formatTitle(titleInput.getText().toString());
		if(title.length()==0){
			AppState.showToast(this,getString(R.string.notitle));
			return;
		}
		StringBuilder text=new StringBuilder();
		for(String item:itemsInput.getText().toString().split("\n")){
			// Blank lines are dropped, and every item starts unticked.
			if(item.trim().length()>0){
				text.append("[ ] ").append(item).append('\n');
			}
		}
		if(NoteWriter.writeFile(this,new File(AppState.currentDir,title+".chk.txt"),text.toString())){
			openDirContent();
		}
	}

	final void openDirContent(){
		startActivityForResult(new Intent(this,DirContent.class),1);
		finish();
	}

	@Override
	public void onBackPressed(){
		openDirContent();
	}
}
