/*
 * Lists the image files of one directory, decodes a thumbnail for each on a background thread
 * behind a spinner, and shows the chosen image scaled to the screen in a larger preview. onCreate
 * counts the matching files and sizes bitmaps and positions to that count. It then calls
 * showDialog(456), whose onCreateDialog starts LoadThread with the shared handler. showImageAt
 * takes a gallery slot, maps it through positions into imageFiles, and sets selectedFile and
 * fileName, which the edit, delete, copy and mail actions then read. Each caught exception resets
 * AppState.currentDir to the root and returns to DirContent.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the images of AppState.currentDir as a thumbnail strip with a larger preview of the
 * chosen one. The layout, the buttons and the back target depend on the "source" extra:
 * "DirContent" or "SDcardList".
 */
public class GalleryView extends Activity {
	
	Gallery gallery;
	/**
	 * Read once when the instance is built, so a later change to AppState.currentDir does not
	 * affect this screen.
	 */
	File imageDirectory=AppState.currentDir;
	/**
	 * Every entry listFiles returned, folders and non-image files included; indexes held in
	 * positions point into this array.
	 */
	File[] imageFiles;
	int selectedIndex;
	int fileCount;
	File selectedFile;
	ImageView previewImage;
	String fileName;      
	Bitmap[] bitmaps;  
	Bitmap[] tempBitmaps;  
	Button editButton;
	Button deleteButton;
	Button cancelButton;
	Button copyButton;
	Button helpButton;
	Button mailButton;	
	private Button mailCancelButton;
	/**
	 * positions[i] is the index in imageFiles of the image in gallery slot i, kept parallel to
	 * bitmaps.
	 */
	int[] positions;
	int[] tempPositions;
	int screenWidth;
	int screenHeight;
	Dialog deleteDialog;
	Dialog helpDialog;
	Dialog mailDialog;
	String source="---";
	Bundle extras;
	/**
	 * Number of visible image files counted in onCreate; showImageAt compares it with loadedCount
	 * to tell whether thumbnail loading has finished.
	 */
	int imageCount;
	int loadedCount;
	/**
	 * Gallery slot that removeFromGallery closes up and then reselects.
	 */
	int lastIndex;
	TextView deleteWarningText;
	TextView helpText;
	LoadThread loadThread;
	ProgressDialog progressDialog;
	int pendingCount=0;
	int thumbWidth=120;
	int thumbHeight=100;
	boolean decodeFlag=false;
	boolean imageLoaded=false;
	String path="";
	Intent intent;

	int unusedCounter=0;

	// Open Directory Contents
	final void openDirContent(){
	 		intent=new Intent(this, DirContent.class);
	 		startActivityForResult (intent,  1);		
	}


	// Handle Messages
	final Handler handler = new GalleryHandler(this);

	


	// Open Sdcard List
	final void openSdcardList(){
	 		// Both navigation helpers use request code 1, and every caller shown here calls finish
	 		// right after, so this screen does not stay underneath.
	 		startActivityForResult (new Intent(this, SDcardList.class),  1);		
	}

	// Show image for element selected
	final void showImageAt(int whichImage) {
		// Until loadedCount reaches imageCount the thumbnails are still being decoded, so a tap
		// only shows a loading toast.
		if(loadedCount==imageCount){			

			try{
				imageLoaded=true;
				// Converts the gallery slot into an imageFiles index. A slot outside positions
				// throws and lands in the outer catch, which returns to the root listing.
				selectedIndex=positions[whichImage];
				selectedFile = imageFiles[selectedIndex];	
					
				// The file may have gone since the directory was listed; then the preview is
				// cleared and a toast says so instead of decoding.
				if(selectedFile.exists()){
						try{

									path=imageFiles[selectedIndex].getPath(); 				
									// When there is no '/', slashIndex is -1 and the whole path becomes the
									// name.
									int slashIndex =  path.lastIndexOf("/");						
									// For /sdcard/pics/a.jpg, slashIndex is 12 and fileName
									// becomes a.jpg.
									fileName =  path.substring(slashIndex+1);				

									// Get screen dims
									Display display = getWindowManager().getDefaultDisplay();
									// The whole display is the target box, so the sample size
									// chosen in showScaledImage depends on orientation.
									int displayWidth=display.getWidth();
									int displayHeight = display.getHeight();								

									// Show bitmap according to screen dims
									showScaledImage(selectedFile, displayWidth, displayHeight);
						}catch(Exception e){
							
							AppState.currentDir=AppState.rootDir;
							openDirContent();
							finish();
							
						}						
				}else{			
						previewImage.setImageBitmap(null);				
						AppState.showToast(GalleryView.this, getString(R.string.filedel));						 
				}
			
			}catch(Exception e){
				
				AppState.currentDir=AppState.rootDir;
				openDirContent();
				finish();
				
			}

		}else{
			
			AppState.showToast(GalleryView.this, getString(R.string.loadingimg));				

		}
	}

	// Decode a scaled bitmap into the gallery slot at index
	final void loadScaledBitmap(File f, int w, int h, int index) {

		try{

			BitmapFactory.Options bfOptions=new BitmapFactory.Options();	
			// First pass: only outWidth and outHeight are filled, and no pixels are allocated.
			bfOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(f.getPath(), bfOptions);	 			

			// Only images whose width times height times two reaches 16384 are subsampled; a 64x64
			// image gives 8192 and is decoded at full size.
			if(bfOptions.outHeight*bfOptions.outWidth*2 >= 16384){	  
				// Picks the largest power of two not above the integer ratio of image to box along
				// one side: the height when w >= h, else the width. For a 2000x1500 image with
				// w=480, h=800: 2000/480 is 4, log2 gives 2, so inSampleSize is 4. An image
				// smaller than the box gives ratio 0, the log is negative infinity and the cast
				// yields 0, which BitmapFactory treats as 1.
				bfOptions.inSampleSize= (int) Math.pow(2, Math.floor((Math.log(w >= h ? bfOptions.outHeight/h : bfOptions.outWidth/w)/ Math.log(2))));
			}

			bfOptions.inJustDecodeBounds = false; 	
			bfOptions.inTempStorage = new byte[256];

			// decodeFile returns null for an undecodable file instead of throwing, so this slot
			// may hold null.
			bitmaps[index]=BitmapFactory.decodeFile(f.getPath(), bfOptions);

		}catch(Exception e){

			AppState.currentDir=AppState.rootDir;
			openDirContent();
			finish();

		}

	}

	// Show scaled bitmap
	final void showScaledImage(File f, int w, int h) {

		try{
						
			// Create factory arguments
			BitmapFactory.Options bfOptions=new BitmapFactory.Options();	
			bfOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(f.getPath(), bfOptions);	 			

			// Calculate scale factor
			int desiredScale=0;	
			
			if(bfOptions.outHeight*bfOptions.outWidth*2 >= 16384){	  
						 	  // Same power-of-two rule as loadScaledBitmap, measured against the
						 	  // display size.
						 	  desiredScale= (int) Math.pow(2, Math.floor((Math.log(w >= h ? bfOptions.outHeight/h : bfOptions.outWidth/w)/ Math.log(2))));
			}

			bfOptions.inSampleSize=desiredScale;
			bfOptions.inJustDecodeBounds = false; 	
			bfOptions.inTempStorage = new byte[256];

			// Show bitmap
			Bitmap bm=BitmapFactory.decodeFile(f.getPath(), bfOptions);	
			previewImage.setImageBitmap(bm);
		
		}catch(Exception e){
		
			AppState.currentDir=AppState.rootDir;
			openDirContent();
			finish();
				
		}
			
	}

	// Open the painter with the selected image
	final void openPainter(){
		// Painter opens the existing file named in AppState.selectedFileName rather than a new
		// paint.
		AppState.selectedFileName=fileName;
		Intent paintIntent=new Intent(this, Painter.class);
		extras=new Bundle();
		extras.putBoolean("newPaint", false);
		extras.putString("source", "DirContent");
		paintIntent.putExtras(extras);
		startActivityForResult(paintIntent, 1);
	}

	// Collect the names of the visible images
	final void collectImageNames(){
		int count=0;
		// Sized by the count from onCreate and filled with the same filter in directory order, so
		// the names line up with the images counted there.
		AppState.imageNames=new String[imageCount];
		for (int ctr=0;ctr < imageFiles.length;ctr++){
			try{
				String filePath=imageFiles[ctr].getPath();
				String name=filePath.substring(filePath.lastIndexOf("/")+1);
				// Extensions match only all-lowercase or all-uppercase forms; a name such as a.Jpg
				// is skipped here and in onCreate alike.
				if(imageFiles[ctr].isFile() && !name.startsWith(".") && (filePath.endsWith(".jpg") || filePath.endsWith(".png") || filePath.endsWith(".gif") ||
				filePath.endsWith(".JPG") || filePath.endsWith(".PNG") || filePath.endsWith(".GIF"))){
					AppState.imageNames[count]=name;
					count++;
				}
			}catch(Exception e){

				AppState.currentDir=AppState.rootDir;
				openDirContent();
				finish();

			}
		}
	}

	// Copy the selected image as a scaled JPEG, or move it
	final void copySelectedImage(){
		AppState.sourceFile=selectedFile;
		AppState.selectedFileName=fileName;
		try{
			// In keep mode the original stays, and a screen-sized JPEG at quality 90 is written to
			// AppState.targetDir under the same name, even when the source was PNG or GIF. Any
			// other mode moves the file with renameTo.
			if(AppState.copyMode.equals("keep")){

				BitmapFactory.Options bfOptions=new BitmapFactory.Options();
				bfOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(AppState.sourceFile.getParent() + "/" + AppState.selectedFileName, bfOptions);

				// Get screen dims
				Display display = getWindowManager().getDefaultDisplay();
				screenWidth=display.getWidth();
				screenHeight=display.getHeight();

				if(bfOptions.outHeight*bfOptions.outWidth*2 >= 16384){
					// Same sample-size rule as showScaledImage, using the display size saved in
					// screenWidth and screenHeight.
					bfOptions.inSampleSize= (int) Math.pow(2, Math.floor((Math.log(screenWidth >= screenHeight ? bfOptions.outHeight/screenHeight : bfOptions.outWidth/screenWidth)/ Math.log(2))));
				}

				bfOptions.inJustDecodeBounds = false;
				bfOptions.inTempStorage = new byte[256];

				Bitmap bm=BitmapFactory.decodeFile(AppState.sourceFile.getParent() + "/" + AppState.selectedFileName, bfOptions);

				File file=new File(AppState.targetDir, AppState.selectedFileName);
				// FileOutputStream truncates an existing file, so a copy whose name already exists
				// in the target overwrites it.
				if(!file.exists()){
					file.createNewFile();
				}

				BufferedOutputStream stream=new BufferedOutputStream(new FileOutputStream(file), 8000);
				bm.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				stream.flush();
				stream.close();
				// This bitmap is never displayed, so its pixel memory is released as soon as it is
				// written.
				bm.recycle();

			}else{

				File file=new File(AppState.targetDir, AppState.selectedFileName);
				AppState.sourceFile.renameTo(file);

			}
		}catch(Exception e){

			AppState.currentDir=AppState.rootDir;
			openDirContent();
			finish();

		}
	}

	// Drop the removed image from the gallery and show a neighbour
	final void removeFromGallery(){

		// Moves every slot after lastIndex down by one, closing the gap the removed image left in
		// both arrays.
		if(imageCount > lastIndex){
			for(int ctr=lastIndex;ctr < imageCount;ctr++){
				bitmaps[ctr]=bitmaps[ctr+1];
				positions[ctr]=positions[ctr+1];
			}
		}

		// Rebuilds both arrays at length imageCount, keeping the first imageCount entries; with
		// one image or none left they keep length one.
		if(imageCount > 1){
			tempBitmaps=new Bitmap[imageCount];
			tempPositions=new int[imageCount];
			for(int ctr=0;ctr < imageCount;ctr++){
				tempBitmaps[ctr]=bitmaps[ctr];
				tempPositions[ctr]=positions[ctr];
			}
			bitmaps=new Bitmap[imageCount];
			positions=new int[imageCount];
			for(int ctr=0;ctr < imageCount;ctr++){
				bitmaps[ctr]=tempBitmaps[ctr];
				positions[ctr]=tempPositions[ctr];
			}
		}else{
			tempBitmaps=new Bitmap[1];
			tempPositions=new int[1];
			tempBitmaps[0]=bitmaps[0];
			tempPositions[0]=positions[0];
			bitmaps=new Bitmap[1];
			positions=new int[1];
			bitmaps[0]=tempBitmaps[0];
			positions[0]=tempPositions[0];
		}

		// A new adapter makes the gallery read the rebuilt arrays.
		gallery.setAdapter(new GalleryAdapter(this,this));

		previewImage.setImageBitmap(null);
		// If lastIndex is still below imageCount, the image that moved into that slot is shown;
		// otherwise lastIndex steps back one slot first.
		if(imageCount > lastIndex){
			showImageAt(lastIndex);
			gallery.setSelection(lastIndex);
		}else{
			lastIndex--;
			showImageAt(lastIndex);
			gallery.setSelection(lastIndex);
		}

		gallery.clearDisappearingChildren();
		gallery.refreshDrawableState();
	}

	// Open the mail list for sending a paint
	final void openMailList(){
		intent=new Intent(this, MailList.class);
		Bundle bundle=new Bundle();
		bundle.putString("type", "paint");
		bundle.putString("msg", " ");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
		// This activity finishes right after starting MailList, so it does not wait for a result.
		finish();
	}

	 
	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
 
		// Reload viewer 
		super.onConfigurationChanged(newConfig);
		// A fresh adapter rebuilds the thumbnail views for the new configuration.
		gallery.setAdapter(new GalleryAdapter(this,this)); 


	}





	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);	
		
		// requestWindowFeature has to run before any setContentView further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		extras = getIntent().getExtras();
		
		if (extras!= null) {
			
			source=extras.getString("source");

		}	
		
		imageFiles=imageDirectory.listFiles();
		fileCount=imageFiles.length;
		
		imageCount=0;
		
		// Find images
		for (int ctr=0;ctr < imageFiles.length;ctr++){    
				 		
					path=imageFiles[ctr].getPath();
	
					// Only check files
					if(imageFiles[ctr].isFile()){ 	
			
						 // No invisible files starting with '.'	
						 try{							 			
							 	 int slashIndex =  path.lastIndexOf("/");
								 String name=path.substring(slashIndex+1);
		
								 if(!name.startsWith(".") && (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".gif") ||
								 path.endsWith(".JPG") || path.endsWith(".PNG") || path.endsWith(".GIF"))){             
									 imageCount++;  
								 }	
							}catch(Exception e){
								
								AppState.currentDir=AppState.rootDir;
								openDirContent();
								finish();

							}							
				    }		    
		}

	    if(imageCount > 0){
	    	
	    		// One slot per counted image is ready before the loader starts filling them.
	    		bitmaps=new Bitmap[imageCount];
	    		positions=new int[imageCount];
	    			
	    		// The first showDialog(456) calls onCreateDialog, which builds the spinner and
	    		// starts LoadThread.
	    		showDialog(456);
	    	
				if(source.equals("DirContent")){
					
					setContentView(R.layout.gallery_view1);	
				    LinearLayout mainLayout=(LinearLayout)findViewById(R.id.mainlayout);
				    mainLayout.setBackgroundColor(AppState.backgroundColor);
				    				    
					gallery = (Gallery) findViewById(R.id.Gallery01);		
					
				    editButton=(Button)findViewById(R.id.paintedit);		
				    editButton.setTextColor(AppState.textColor);
					editButton.setOnClickListener(new EditClickListener(GalleryView.this));	
					// 8 is View.GONE; the buttons take no space until they are made visible again.
					editButton.setVisibility(8);
						
				    cancelButton=(Button)findViewById(R.id.paintcancel);			    
					cancelButton.setTextColor(AppState.textColor);
					cancelButton.setOnClickListener(new CancelClickListener(GalleryView.this));
					cancelButton.setVisibility(8);
					
		
					deleteButton=(Button)findViewById(R.id.paintdelete);		
					deleteButton.setTextColor(AppState.textColor);
					deleteButton.setOnClickListener(new DeleteClickListener(GalleryView.this));
					deleteButton.setVisibility(8);
									
					mailButton=(Button)findViewById(R.id.mailImg);		
					mailButton.setTextColor(AppState.textColor);
					mailButton.setOnClickListener(new MailClickListener(GalleryView.this));
					mailButton.setVisibility(8);	
	
				}
				
				// Card browsing uses a second layout with copy and help in place of edit and mail.
				if(source.equals("SDcardList")){
					
					setContentView(R.layout.gallery_view2);					
				    LinearLayout mainLayout=(LinearLayout)findViewById(R.id.mainlayout);
				    // Card browsing uses fixed grey and white instead of the AppState colours.
				    mainLayout.setBackgroundColor(0xff666666);
					gallery = (Gallery) findViewById(R.id.Gallery01);
				  
					copyButton=(Button)findViewById(R.id.copyfoto);		
					copyButton.setTextColor(0xffffffff);
					copyButton.setOnClickListener(new CopyClickListener(GalleryView.this));
					copyButton.setVisibility(8);	
									
					// Cancel Button
					cancelButton=(Button)findViewById(R.id.paintcancel);		
					cancelButton.setTextColor(0xffffffff);
					cancelButton.setOnClickListener(new SdCancelClickListener(GalleryView.this));
					cancelButton.setVisibility(8);
					
					// Help Button
					helpButton=(Button)findViewById(R.id.help);		
					helpButton.setTextColor(0xffffffff);
					helpButton.setOnClickListener(new SdHelpClickListener(GalleryView.this));
					helpButton.setVisibility(8);
	               
	                // Delete button
					deleteButton=(Button)findViewById(R.id.paintdelete);		
					deleteButton.setTextColor(0xffffffff);
					deleteButton.setOnClickListener(new SdDeleteClickListener(GalleryView.this));
					deleteButton.setVisibility(8);
					
				}				    
				     
				// Help, mail and delete dialogs are built once here and dismissed in onDestroy.
				helpDialog=new Dialog(this);
				helpDialog.setContentView(R.layout.diag_help);	
				helpText=(TextView)helpDialog.findViewById(R.id.helptext);
				Button closeBtn = (Button) helpDialog.findViewById(R.id.close);
				closeBtn.setOnClickListener(new CloseHelpClickListener(GalleryView.this));	
				
				mailDialog=new Dialog(this);
				mailDialog.setContentView(R.layout.diagmail);	
				Button emailBtn = (Button) mailDialog.findViewById(R.id.btnok);
				emailBtn.setOnClickListener(new MailOkClickListener(GalleryView.this));	
				mailCancelButton = (Button) mailDialog.findViewById(R.id.btncancel);
				mailCancelButton.setOnClickListener(new MailCancelClickListener(GalleryView.this));	
				Button mailNoBtn = (Button) mailDialog.findViewById(R.id.btnno);
				mailNoBtn.setOnClickListener(new MailNoClickListener(GalleryView.this));	

				mailDialog.setTitle(getString(R.string.openmail));			
				
				previewImage = (ImageView) findViewById(R.id.ImageView01);
				gallery.setOnItemClickListener(new ItemClickListener(GalleryView.this));
	
				// Delete dialog
				deleteDialog = new Dialog(this);
				deleteDialog.setContentView(R.layout.diag_delete);	
				deleteDialog.setTitle(getString(R.string.warning));	
				deleteWarningText=(TextView)deleteDialog.findViewById(R.id.warndel);		
				Button deleteBtn = (Button) deleteDialog.findViewById(R.id.delete);
				deleteBtn.setOnClickListener(new DeleteConfirmClickListener(GalleryView.this));	
				Button cancelBtn = (Button) deleteDialog.findViewById(R.id.cancel);
				cancelBtn.setOnClickListener(new DeleteCancelClickListener(GalleryView.this));	
				
	    }else{
	    	
	    		// With no images, a toast is shown and control returns to the screen matching
	    		// source, as a back press would.
	    		if(source.equals("DirContent")){
					AppState.showToast(GalleryView.this, getString(R.string.nofoto));									
					openDirContent();
					finish();
					
	    		}else{
	    			
	    				AppState.showToast(GalleryView.this, getString(R.string.noimg));
	    			
	    			
						openSdcardList();
						finish();
	    		}
	    		
	    }
	
	}




	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		 switch(id) {    

			 // Activity calls onCreateDialog only the first time an id is shown, so a later
			 // showDialog(456) reuses the spinner and does not start a second thread.
			 case 456:  
					progressDialog=new ProgressDialog(this);   			
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  					
					progressDialog.setMessage(getString(R.string.loading));		
					loadThread=new LoadThread(this, handler);
					loadThread.start();
				dialog = progressDialog;
				break;
				
		  	  default:
		     dialog = null;
			}
		 
			return dialog;
    }
	
	@Override
	protected void onDestroy() {
		
		if(deleteDialog != null){
			
			if(deleteDialog.isShowing()){
				deleteDialog.dismiss();
			}
			
			deleteDialog=null;
		  	
		}
		
		if(mailDialog != null){
			
			if(mailDialog.isShowing()){
				mailDialog.dismiss();
			}
			
			mailDialog=null;
		  	
		}
		
		if(helpDialog != null){
			
			if(helpDialog.isShowing()){
				helpDialog.dismiss();
			}
			
			helpDialog=null;
		  	
		}
		
		// A loader exists only once the spinner was created. Stopping it means dismissing the
		// spinner, setting its state to 0 and interrupting it.
		if(loadThread != null){
			dismissDialog(456);	
			loadThread.state=0;
			loadThread.interrupt();
		}
		
		super.onDestroy();
		
	}
	


	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){		
	        // Only the first back event, not key repeats, navigates; any source other than
	        // DirContent returns to SDcardList.
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	        	
	            	if(source.equals("DirContent")){				
						openDirContent();
						finish();					
	            	}else{
						openSdcardList();
						finish();			        		
	            	}
				
	            	return true;
	        }

	        return super.onKeyDown(keyCode, event );
	 }    	 
	 
	// The gallery's own copy, delete and help-close buttons. DirContent has top-level listeners
	// of the same names.
	static final class CopyClickListener implements View.OnClickListener {
		final GalleryView gallery;

		CopyClickListener(final GalleryView galleryView) {
			this.gallery = galleryView;
		}

		@Override
		public final void onClick(final View v) {
			gallery.copySelectedImage();
			AppState.showToast(gallery, gallery.getString(R.string.savedinto)+" "+AppState.targetDir.getName());
		}
	}

	/**
	 * Shows the delete dialog with the fileName from the last showImageAt; this click itself
	 * removes nothing.
	 */
	static class DeleteClickListener implements View.OnClickListener {
		final GalleryView gallery;

		DeleteClickListener(final GalleryView galleryView) {
			this.gallery = galleryView;
		}

		@Override
		public final void onClick(final View v) {
			gallery.deleteWarningText.setText(gallery.fileName+" ? ");
			gallery.deleteDialog.show();
		}
	}

	/**
	 * Only hides the help dialog; it stays built for reuse until onDestroy.
	 */
	static final class CloseHelpClickListener implements View.OnClickListener {
		final GalleryView gallery;

		CloseHelpClickListener(final GalleryView galleryView) {
			this.gallery = galleryView;
		}

		@Override
		public final void onClick(final View v) {
			gallery.helpDialog.dismiss();
		}
	}
}
