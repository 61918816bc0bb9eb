/*
 * Shows the text of the selected note, read from AppState's current folder and file name, with the
 * file name as the title and a help button. readFile is static so other screens can reuse it. Back
 * reopens the folder list.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/** Shows the text note AppState.currentDir/selectedFileName. */
public class NoteViewer extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_view);
		setTitle(AppState.selectedFileName);
		((TextView)findViewById(R.id.content)).setText(readFile(this,new File(AppState.currentDir,AppState.selectedFileName)));
		findViewById(R.id.help).setOnClickListener(new HelpSourceClickListener(this,"NoteViewer"));
	}

	/** A text file's lines, each ending with a newline. */
	static String readFile(Activity screen, File file){
		StringBuilder text=new StringBuilder();
		try{
			// The reader decodes the file with the platform's default charset.
			BufferedReader reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String line;
			while((line=reader.readLine())!=null){
				// readLine drops line endings, so each line gets a newline back; a last line that
				// had none gains one.
				text.append(line).append('\n');
			}
			reader.close();
		}catch(IOException e){
			// On a read error, a short message is shown and the text read so far is still
			// returned.
			AppState.showToast(screen,"Cannot read text file");
		}
		return text.toString();
	}

	@Override
	public void onBackPressed(){
		startActivityForResult(new Intent(this,DirContent.class),1);
		finish();
	}
}
