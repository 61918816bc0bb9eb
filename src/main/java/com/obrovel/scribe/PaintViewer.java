/*
 * Shows the selected picture, decoded from AppState.currentDir and selectedFileName, full screen
 * on the app's background color. The options menu adds help, and back returns to the folder list.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

/** Shows the picture AppState.selectedFileName of AppState.currentDir. */
public class PaintViewer extends Activity {
	ImageView picture;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(AppState.selectedFileName);
		picture=new ImageView(this);
		picture.setBackgroundColor(AppState.backgroundColor);
		// decodeFile returns null for a file it cannot decode, which leaves the view showing only
		// the background.
		picture.setImageBitmap(BitmapFactory.decodeFile(AppState.currentDir.getPath()+"/"+AppState.selectedFileName));
		setContentView(picture);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		menu.add(0,1,1,R.string.help).setIcon(android.R.drawable.ic_menu_help);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId,MenuItem item){
		if(item.getItemId()==1){
			return HelpSourceClickListener.open(this,"PaintViewer");
		}
		return super.onMenuItemSelected(featureId,item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Only the first back event acts, so holding the key does not start the folder list more
		// than once.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			startActivityForResult(new Intent(this,DirContent.class),1);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
}
