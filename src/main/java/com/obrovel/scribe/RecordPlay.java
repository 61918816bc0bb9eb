/*
 * Plays one recording file with a single MediaPlayer that lives in the player field. play always
 * calls stopPlaying before building a new player, and the error path and onDestroy call it as
 * well, so an earlier player is released before it is replaced or the screen goes.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;

import java.io.File;

/** Plays the recording AppState.currentDir/selectedFileName. */
public class RecordPlay extends Activity {
	/**
	 * Null when nothing plays; play sets it, and stopPlaying releases and clears it.
	 */
	MediaPlayer player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record);
		setTitle(AppState.selectedFileName);
		((Button)findViewById(R.id.start)).setText(R.string.recplay);
		findViewById(R.id.start).setOnClickListener(new PlayClickListener(this));
		findViewById(R.id.stop).setOnClickListener(new PlayStopClickListener(this));
		findViewById(R.id.help).setOnClickListener(new HelpSourceClickListener(this,"RecordPlay"));
	}

	final void play(){
		// Releasing first makes a second tap restart the file instead of leaving the old player
		// unreleased.
		stopPlaying();
		try{
			player=new MediaPlayer();
			player.setDataSource(new File(AppState.currentDir,AppState.selectedFileName).getPath());
			player.prepare();
			player.start();
		}catch(Exception e){
			// A failing setDataSource or prepare leaves a half-built player, which is released
			// here before the message.
			stopPlaying();
			AppState.showToast(this,getString(R.string.cannotplay));
		}
	}

	final void stopPlaying(){
		if(player!=null){
			player.release();
			player=null;
		}
	}

	@Override
	public void onBackPressed(){
		// Back opens a new folder list and finishes this screen rather than returning through the
		// stack.
		startActivityForResult(new Intent(this,DirContent.class),1);
		finish();
	}

	@Override
	protected void onDestroy(){
		stopPlaying();
		super.onDestroy();
	}
}
