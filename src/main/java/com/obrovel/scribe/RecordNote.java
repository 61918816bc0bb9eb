/*
 * Records microphone audio into a new 3GP file in AppState.currentDir, named from the start time.
 * startRecording opens the file and a MediaRecorder, and does nothing while a recording is
 * running. stopRecording stops the recording and returns to the folder list. releaseRecorder frees
 * the recorder and the file stream together. onDestroy calls it, so leaving mid-recording does not
 * keep the recorder.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Records from the microphone into a new .3gp file in the current folder. */
public class RecordNote extends Activity {
	MediaRecorder recorder;
	FileOutputStream fileOut;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record);
		setTitle(R.string.audio);
		findViewById(R.id.help).setVisibility(View.GONE);
		findViewById(R.id.start).setOnClickListener(new RecordStartClickListener(this));
		findViewById(R.id.stop).setOnClickListener(new RecordStopClickListener(this));
	}

	final void startRecording(){
		if(recorder!=null){
			return;
		}
		// The name is the local time to the second, so two starts within the same second would
		// produce the same name.
		File file=new File(AppState.currentDir,new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date())+".3gp");
		try{
			fileOut=new FileOutputStream(file);
			recorder=new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The recorder writes through the stream's file descriptor, so the stream must stay
			// open until the recorder is released.
			recorder.setOutputFile(fileOut.getFD());
			recorder.prepare();
			recorder.start();
			AppState.showToast(this,getString(R.string.recording));
		}catch(Exception e){
			// On any failure, any partly set up recorder is freed and the new file is deleted
			// before the message is shown.
			releaseRecorder();
			file.delete();
			AppState.showToast(this,getString(R.string.cannotrec));
		}
	}

	final void stopRecording(){
		if(recorder!=null){
			// stop comes before release, which finishes the recorded file.
			recorder.stop();
			releaseRecorder();
			openDirContent();
		}
	}

	private void releaseRecorder(){
		if(recorder!=null){
			recorder.release();
			// Clearing the field is what lets startRecording run again and makes a second release
			// do nothing.
			recorder=null;
			try{
				fileOut.close();
			}catch(IOException e){
			}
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

	@Override
	protected void onDestroy(){
		releaseRecorder();
		super.onDestroy();
	}
}
