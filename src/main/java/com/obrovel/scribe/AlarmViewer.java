/*
 * Shows a stored alarm file's text read-only, titled by its file name, using the note viewing
 * layout with its help button hidden; the back key reopens the folder list.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** Shows an alarm file's text, which DirContent read into AppState.fileContent. */
public class AlarmViewer extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_view);
		setTitle(AppState.selectedFileName);
		((TextView)findViewById(R.id.content)).setText(AppState.fileContent);
		findViewById(R.id.help).setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed(){
		startActivityForResult(new Intent(this,DirContent.class),1);
		finish();
	}
}
