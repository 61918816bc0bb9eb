package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.io.File;

/** Asks the camera app for a photo saved into AppState.currentDir, then shows the folder. */
public class Cam extends Activity {
	File photo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photo=new File(AppState.currentDir,DateFormat.format("yyyy-MM-dd_kk-mm-ss",System.currentTimeMillis())+".jpg");
		Intent capture=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photo));
		if(capture.resolveActivity(getPackageManager())!=null){
			startActivityForResult(capture,1);
		}else{
			AppState.showToast(this,getString(R.string.nocamera));
			openDirContent();
		}
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// The output file may be made before the camera runs; a cancelled photo leaves none.
		if(resultCode!=RESULT_OK){
			photo.delete();
		}
		openDirContent();
	}

	final void openDirContent(){
		startActivityForResult(new Intent(this,DirContent.class),1);
		finish();
	}
}
