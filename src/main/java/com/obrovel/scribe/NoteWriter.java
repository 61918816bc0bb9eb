/*
 * Collects a title and a body and saves them as title.txt in AppState.currentDir, then returns to
 * the folder list. saveNote cleans the title through AppState.formatTitle and refuses an empty
 * one. It leaves the screen only when writeFile reports success. writeFile is static so other
 * screens can write text files the same way.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/** Writes a new text note, <title>.txt, into the current folder. */
public class NoteWriter extends Activity {
	EditText titleInput;
	EditText textInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_edit);
		titleInput=(EditText)findViewById(R.id.title);
		textInput=(EditText)findViewById(R.id.txt);
		findViewById(R.id.save).setOnClickListener(new NoteSaveClickListener(this));
	}

	final void saveNote(){
		String title=AppState.formatTitle(titleInput.getText().toString());
		if(title.length()==0){
			AppState.showToast(this,getString(R.string.notitle));
		}else if(writeFile(this,new File(AppState.currentDir,title+".txt"),textInput.getText().toString())){
			openDirContent();
		}
	}

	/** Writes text into a file; says so when it cannot. */
	static boolean writeFile(Activity screen, File file, String text){
		try{
			// Writes with the default charset; the returned boolean lets the caller stay on this
			// screen when writing fails.
			OutputStreamWriter writer=new OutputStreamWriter(new FileOutputStream(file));
			writer.write(text);
			writer.close();
			return true;
		}catch(IOException e){
			AppState.showToast(screen,"Cannot write file");
			return false;
		}
	}

	final void openDirContent(){
		startActivityForResult(new Intent(this,DirContent.class),1);
		finish();
	}

	@Override
	public void onBackPressed(){
		// Back drops the unsaved text and returns to the folder list.
		openDirContent();
	}
}
