package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import java.io.File;

/**
 * Pins a launcher shortcut for AppState.selectedFileName in the current folder, of type noteType,
 * and returns to the folder list. The shortcut comes back here with the path and opens its screen.
 */
public class ShortcutApp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path=getIntent().getStringExtra("path");
		if(path==null){
			pinShortcut();
			startActivityForResult(new Intent(this, DirContent.class),1);
		}else{
			openNote(new File(path),getIntent().getStringExtra("type"));
		}
		finish();
	}

	private void pinShortcut(){
		String type=AppState.noteType;
		String path=AppState.currentDir+"/"+AppState.selectedFileName;
		Intent open=new Intent(Intent.ACTION_VIEW,null,this,ShortcutApp.class);
		open.putExtra("path",path);
		open.putExtra("type",type);
		int icon=R.drawable.icon_note;
		if("folder".equals(type)) icon=R.drawable.folder;
		if("drawing".equals(type)||"photo".equals(type)) icon=R.drawable.picture;
		if("audio".equals(type)) icon=R.drawable.audio;
		if("alarm".equals(type)) icon=R.drawable.alarm;
		ShortcutInfo shortcut=new ShortcutInfo.Builder(this,path)
			.setShortLabel(AppState.selectedFileName)
			.setIcon(Icon.createWithResource(this,icon))
			.setIntent(open)
			.build();
		getSystemService(ShortcutManager.class).requestPinShortcut(shortcut,null);
	}

	private void openNote(File file,String type){
		Class<?> screen=DirContent.class;
		if("folder".equals(type)){
			AppState.currentDir=file;
		}else{
			AppState.currentDir=file.getParentFile();
			AppState.selectedFileName=file.getName();
		}
		if("text".equals(type)) screen=NoteViewer.class;
		if("checklist".equals(type)) screen=CheckList.class;
		if("drawing".equals(type)||"photo".equals(type)) screen=PaintViewer.class;
		if("audio".equals(type)) screen=RecordPlay.class;
		if("alarm".equals(type)){
			screen=AlarmViewer.class;
			// The same form as DirContent.readAlarmFile: each line ends in a newline, then one space.
			AppState.fileContent=NoteViewer.readFile(this,file)+" ";
		}
		startActivityForResult(new Intent(this,screen),1);
	}
}
