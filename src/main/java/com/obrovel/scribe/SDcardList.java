/*
 * Browses the storage card folder by folder, starting from AppState.currentDir, and copies a
 * tapped file into the notes folder AppState.previousPath. showDirectory records the shown folder
 * in AppState.currentDir and fills files, so files and the adapter's rows share one order, and the
 * back key reads that folder to climb. A tapped directory is opened in place; the menu opens the
 * gallery on the notes folder; back climbs until the card root, then returns to the folder list.
 */
package com.obrovel.scribe;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;

/**
 * Browses the card from AppState.currentDir. A tapped file is copied into the notes folder the
 * user came from, AppState.previousPath.
 */
public class SDcardList extends ListActivity {
	/**
	 * Entries of the shown folder in row order; onListItemClick indexes it with the tapped
	 * position.
	 */
	File[] files;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDirectory(AppState.currentDir);
	}

	final void showDirectory(File dir){
		AppState.currentDir=dir;
		setTitle(dir.getPath());
		files=dir.listFiles();
		// Arrays.sort on File compares pathnames, so within one folder names sort as strings,
		// folders and files mixed.
		Arrays.sort(files);
		String[] names=new String[files.length];
		for(int i=0;i<files.length;i++){
			// A trailing slash marks folders, e.g. Work shows as Work/, while files keep their
			// plain name.
			names[i]=files[i].getName()+(files[i].isDirectory()?"/":"");
		}
		setListAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if(files[position].isDirectory()){
			showDirectory(files[position]);
			return;
		}
		try{
			// The copy keeps the source name, so a file of that name already in the notes folder
			// is overwritten.
			File target=new File(AppState.previousPath,files[position].getName());
			// A file is not copied onto itself: opening the output would empty it first.
			if(!target.getCanonicalFile().equals(files[position].getCanonicalFile())){
				FileChannel in=new FileInputStream(files[position]).getChannel();
				FileChannel out=new FileOutputStream(target).getChannel();
				// Copies in.size() bytes, read once, to position 0 of the freshly truncated
				// target.
				out.transferFrom(in,0,in.size());
				in.close();
				out.close();
			}
			// The toast names only the last part of the notes folder path, and shows even when the
			// file was already there.
			AppState.showToast(this,getString(R.string.savedinto)+" "+new File(AppState.previousPath).getName());
		}catch(IOException e){
			AppState.showToast(this,"Cannot access file");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		menu.add(0,1,1,R.string.gallery).setIcon(android.R.drawable.ic_menu_gallery);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId,MenuItem item){
		if(item.getItemId()==1){
			// Points AppState.targetDir at the notes folder before the gallery opens, tagged with
			// this screen as source.
			AppState.targetDir=new File(AppState.previousPath);
			Intent intent=new Intent(this,GalleryView.class);
			intent.putExtra("source","SDcardList");
			startActivityForResult(intent,1);
			finish();
			return true;
		}
		return super.onMenuItemSelected(featureId,item);
	}

	/** Back climbs one folder; at the card's root it returns to the notes folder. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			// The root test is File.equals on the paths as built, not on canonical paths.
			if(AppState.currentDir.equals(AppState.sdCardDir)){
				// Restores the notes folder as currentDir so the folder list reopens there.
				AppState.currentDir=new File(AppState.previousPath);
				startActivityForResult(new Intent(this,DirContent.class),1);
				finish();
			}else{
				showDirectory(AppState.currentDir.getParentFile());
			}
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
}
