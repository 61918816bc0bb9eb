/*
 * Shows the visible contents of a storage folder as a list of notes and acts on taps, long
 * presses, the back key and menus. onCreate checks storage, builds the dialogs and fills the list
 * through showDirectory, which also keeps AppState.currentDir on the folder shown. A tap opens a
 * folder, or sends a file to a viewer screen chosen by its extension. A long press does one of
 * three things: it imports the item into the note database when AppState.importEnabled is set, it
 * finishes a pending move when moveMode is set, or it builds a context menu for the item's type.
 * onContextItemSelected then acts on selectedFile, the item saved by that long press, so a long
 * press must come before any menu action.
 */
package com.obrovel.scribe;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.util.Linkify;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** List files inside a folder */
public class DirContent extends ListActivity{
	/**
	 * Start of the part of the path that showDirectory puts in the title. The same field is reused
	 * for both the root-prefix cut and the last-slash cut.
	 */
	private int sliceIndex;
	private String displayPath;
	private Bitmap photo;
	private Bitmap scaledPhoto;
	/**
	 * Name of the file, inside AppState.currentDir, that onActivityResult rescales for request 13.
	 * It must already be set when that result arrives.
	 */
	private String savedName;
	private Button saveButton;
	private Button cancelButton;
	/**
	 * Folder long-pressed as the move target while moveMode is set.
	 */
	private File destDir;
	private String destPath;
	private Spinner prioritySpinner;
	private String priorityLevel;
	TextView warnText;
	TextView helpText;
	private String itemName;
	NoteDatabase noteDb;
	RecordDatabase recordDb;
	NotificationManager notifier;
	CommandRunner commandRunner;
	Cursor cursor;
	/**
	 * Next free slot in matchedFiles and, after collectMatches, the number of hits. The caller
	 * must reset it before a new search.
	 */
	int matchCount;
	int spareCount;
	String pendingPath;
	String pendingName;
	/**
	 * Text that collectMatches looks for inside each normalized name.
	 */
	String searchTerm;
	EditText folderInput;
	EditText copyInput;
	EditText renameInput;
	EditText searchInput;
	String rootPath= AppState.rootDir.getAbsolutePath();
	/**
	 * Folder being listed. onListItemClick also stores the tapped row here, so after a file tap it
	 * holds that file until the next listing.
	 */
	File currentDir;
	/**
	 * Item from the last long press. Context menu actions, importNote and a pending move all read
	 * it, so it must be set before any of them runs.
	 */
	File selectedFile;
	File[] menuChildren;
	/**
	 * Visible children of the listed folder, after showDirectory has sorted them.
	 */
	File[] listedFiles;
	File[] matchedFiles;
	/**
	 * Rename pre-fills a file's name without its extension only when this is above zero; otherwise
	 * the whole name is offered.
	 */
	int menuMode;
	/**
	 * Used only by the parent-folder button, which sets it to 1 and back to 0 within one click.
	 */
	int counter=0;
	String currentPath;
	String selectedName;
	String currentName;
	boolean sortDescending=false;	
	Intent intent;
	Bundle extras;
	LinearLayout mainLayout;
	Display display;
	/**
	 * Set by the Move context item. While true, the next long press picks the destination instead
	 * of opening a menu.
	 */
	private boolean moveMode=false;
	/**
	 * When true, showDirectory cuts the path down to the part below the root prefix.
	 */
	private boolean showFullPath=true;
	NoteListAdapter listAdapter;
	private ThemeListAdapter themeAdapter;
	private Dialog priorityDialog;	
	Dialog deleteDialog;
	Dialog renameDialog;	
	Dialog copyDialog;	
	Dialog exitDialog;
	Dialog folderDialog;
	Dialog helpDialog;	
	Dialog menuDialog;	
	Dialog searchDialog;	

	// File I/O
	FileInputStream fileIn=null;
	FileOutputStream fileOut=null;
	OutputStreamWriter writer=null;
	InputStreamReader reader=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure anywhere in setup ends with the same no-card toast and finish, so a half-built
		// screen is closed.
		try{
			//Going full screen
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);	

			noteDb= new NoteDatabase(this);
			notifier= (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			commandRunner= new CommandRunner();
			recordDb= new RecordDatabase(this);
			
			// Everything below needs storage; without it the screen shows a toast and closes.
			if(AppState.isStorageReady()){
				priorityDialog= new PriorityDialog(DirContent.this);			
				prioritySpinner= (Spinner)priorityDialog.findViewById(R.id.spinner);

				//Check if current directory exists
				if(!AppState.currentDir.exists()){
					AppState.currentDir.mkdirs();
				}

				setContentView(R.layout.dir_list);
				mainLayout=(LinearLayout)findViewById(R.id.mainlayout);
				mainLayout.setBackgroundColor(AppState.backgroundColor);
				currentDir=AppState.currentDir;
				setTitleColor(Color.YELLOW);
				// The list is filled before the buttons and dialogs exist. The click handlers set
				// up below read those dialogs only when clicked, and by then onCreate has created
				// them.
				showDirectory(currentDir);

				// Create a new folder
				final Button addFolder=(Button)DirContent.this.findViewById(R.id.addFolder);
				addFolder.setTextColor(AppState.textColor);	
				addFolder.setText(R.string.folder);
				addFolder.setOnClickListener(new Button.OnClickListener(){
					public void onClick(View view){
						// The input is cleared on each open so an earlier folder name is not
						// offered again.
						folderInput.setText("");
						folderDialog.show();
					}
				});

				// Create a new note
				final Button addNote=(Button)DirContent.this.findViewById(R.id.addNote);
				addNote.setTextColor(AppState.textColor);
				addNote.setOnClickListener(new Button.OnClickListener(){
					public void onClick(View view){
						openNoteWriter();
					}
				});

				//Go to parent directory
				final Button back=(Button)DirContent.this.findViewById(R.id.back);
				back.setTextColor(AppState.textColor);
				back.setOnClickListener(new Button.OnClickListener(){
					public void onClick(View view){			
						// counter goes to 1 and the first test redraws the root when already
						// there. counter is reset to 0 before the second test, so going up depends
						// only on whether AppState.currentDir is the root. Unlike the back key,
						// this button never asks to exit.
						counter++;
						if(counter==1&&AppState.currentDir.equals(AppState.rootDir)){
							showDirectory(AppState.rootDir);
						} 
						counter=0;
						if((!AppState.currentDir.equals(AppState.rootDir))&&(counter!=1)){
							counter=0;
							showDirectory(AppState.currentDir.getParentFile());
						}
					}
				});

				//Menu 
				final Button menu=(Button)findViewById(R.id.menu);
				menu.setTextColor(AppState.textColor);
				menu.setOnClickListener(new Button.OnClickListener(){
					public void onClick(View view){								
						menuDialog.show();
					}
				});	
				
				// Menu buttons each get their own listener object, which is given this activity.
				menuDialog=new Dialog(DirContent.this);
				menuDialog.requestWindowFeature(1);
				menuDialog.setContentView(R.layout.diag_menu);
				final Button takenote=(Button)menuDialog.findViewById(R.id.text);	
				takenote.setOnClickListener(new TextNoteClickListener(this));	
				final Button search=(Button)menuDialog.findViewById(R.id.search);	
				search.setOnClickListener(new SearchClickListener(this));
				final Button takealarm=(Button)menuDialog.findViewById(R.id.alarm);				
				takealarm.setOnClickListener(new AlarmClickListener(this));		
				final Button takeDrawing=(Button)menuDialog.findViewById(R.id.drawing);	
				takeDrawing.setOnClickListener(new DrawingClickListener(this));	
				final Button takeaudio=(Button)menuDialog.findViewById(R.id.audio);
				takeaudio.setOnClickListener(new AudioClickListener(this));
				final Button takechecklist=(Button)menuDialog.findViewById(R.id.checklist);
				takechecklist.setOnClickListener(new ChecklistClickListener(this));
				final Button takephoto=(Button)menuDialog.findViewById(R.id.photo);
				takephoto.setOnClickListener(new PhotoClickListener(this));	
				final Button importnote=(Button)menuDialog.findViewById(R.id.importnote);
				importnote.setOnClickListener(new ImportClickListener(this));
				final Button gallery=(Button)menuDialog.findViewById(R.id.gallery);
				gallery.setOnClickListener(new GalleryClickListener(this));	
				final Button list=(Button)menuDialog.findViewById(R.id.address);
				list.setOnClickListener(new AddressClickListener(this));
				final Button priority=(Button)menuDialog.findViewById(R.id.priority);
				priority.setOnClickListener(new PriorityClickListener(this));
				final Button cancel=(Button)menuDialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new CancelMenuClickListener(this));				
				final Button help=(Button)menuDialog.findViewById(R.id.help);
				help.setOnClickListener(new HelpClickListener(this));	
				final Button settings=(Button)menuDialog.findViewById(R.id.settings);
				settings.setOnClickListener(new SettingsClickListener(this));
				final Button calendar=(Button)menuDialog.findViewById(R.id.calendar);
				calendar.setOnClickListener(new CalendarClickListener(this));			
				

				//Confirm exit and close the app			
				exitDialog=new Dialog(DirContent.this);
				exitDialog.setContentView(R.layout.diagexit);				
				final Button exit=(Button)exitDialog.findViewById(R.id.btnexit);	
				exit.setOnClickListener(new ExitClickListener(this));			
				final Button cancelExit=(Button)exitDialog.findViewById(R.id.btncancel);
				cancelExit.setOnClickListener(new CancelExitClickListener(this));
				exitDialog.setTitle(getString(R.string.exitapp));

				folderDialog= new Dialog(DirContent.this);
				folderDialog.setContentView(R.layout.diagdir);	
				folderInput=(EditText)folderDialog.findViewById(R.id.txt);	
				folderInput.setInputType(InputType.TYPE_CLASS_TEXT);
				final Button addNew=(Button)folderDialog.findViewById(R.id.btnadd);
				addNew.setOnClickListener(new AddDirClickListener(this));
				// cancelButton is reused for the rename dialog below. The listener already
				// attached here stays on the folder dialog's button.
				cancelButton=(Button)folderDialog.findViewById(R.id.btncancel);
				cancelButton.setOnClickListener(new CancelDirClickListener(this));
				folderDialog.setTitle(getString(R.string.dirname));
				
				renameDialog=new Dialog(DirContent.this);	
				renameDialog.setContentView(R.layout.diagrename);
				renameInput=(EditText)renameDialog.findViewById(R.id.txt);
				renameInput.setInputType(InputType.TYPE_CLASS_TEXT);
				saveButton=(Button)renameDialog.findViewById(R.id.btnsave);
				saveButton.setOnClickListener(new SaveRenameClickListener(this));
				cancelButton=(Button)renameDialog.findViewById(R.id.btncancel);
				cancelButton.setOnClickListener(new CancelRenameClickListener(this));
				renameDialog.setTitle("New Name:");
				
				// Opened from context item 11, with the help dialog shown on top of it.
				copyDialog=new Dialog(DirContent.this);
				copyDialog.setContentView(R.layout.diag_entertxt2);
				copyInput=(EditText)copyDialog.findViewById(R.id.txt);
				copyInput.setInputType(InputType.TYPE_CLASS_TEXT);
				copyInput.setText("");
				final Button copybutton=(Button)copyDialog.findViewById(R.id.ok);	
				copybutton.setText(getString(R.string.copy));
				copybutton.setOnClickListener(new CopyClickListener(this));
				final Button cancelcopy=(Button)copyDialog.findViewById(R.id.no);
				cancelcopy.setText(getString(R.string.cancel));
				cancelcopy.setOnClickListener(new CancelCopyClickListener(this));
	
				// Uses the same layout as the copy dialog; its buttons are relabelled for search.
				searchDialog=new Dialog(DirContent.this);
				searchDialog.setContentView(R.layout.diag_entertxt2);
				searchDialog.setTitle(getString(R.string.searchnote));
				searchInput=(EditText)searchDialog.findViewById(R.id.txt);
				final Button searchNow=(Button)searchDialog.findViewById(R.id.ok);	
				searchNow.setText(getString(R.string.search));
				searchNow.setOnClickListener(new SearchOkClickListener(this));
				final Button cancelsearch=(Button)searchDialog.findViewById(R.id.no);
				cancelsearch.setText(getString(R.string.cancel));
				cancelsearch.setOnClickListener(new CancelSearchClickListener(this));			

				helpDialog=new Dialog(DirContent.this);
				helpDialog.setContentView(R.layout.diag_help);
				helpText=(TextView)helpDialog.findViewById(R.id.helptext);
				final Button closeHelp=(Button)helpDialog.findViewById(R.id.close);	
				closeHelp.setOnClickListener(new CloseHelpClickListener(this));
				
				// Context item 5 sets this dialog's title and warnText just before showing it.
				deleteDialog=new Dialog(DirContent.this);
				deleteDialog.setContentView(R.layout.diag_delete);
				warnText=(TextView)deleteDialog.findViewById(R.id.warndel);
				final Button delete=(Button)deleteDialog.findViewById(R.id.delete);	
				delete.setOnClickListener(new DeleteClickListener(this));
				final Button cancelDelete=(Button)deleteDialog.findViewById(R.id.cancel);
				cancelDelete.setOnClickListener(new CancelDeleteClickListener(this));

				// Long presses on rows then reach onCreateContextMenu, which also drives import
				// and move.
				registerForContextMenu(getListView());
			} else{
				AppState.showToast(DirContent.this, getString(R.string.nocard));							
				finish();
			}
		}catch(Exception e){
			AppState.showToast(DirContent.this, getString(R.string.nocard));
			finish();
		}
	}


	/** Surf deeper */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		try{
			// Rows hold File objects. The tapped one replaces the listed folder in currentDir.
			currentDir = (File) getListView().getItemAtPosition(position);
			if(currentDir.isDirectory()) {
				// showFullPath is switched back on when the root folder is entered.
				if(currentDir.getPath().equals(AppState.rootDir.getPath())){
					showFullPath=true;
				}
				AppState.currentDir = currentDir;
				showDirectory(currentDir);
			}
			
			// A file makes its parent the current folder and is routed by its extension. Every
			// launch here except the PDF one also closes this screen.
			if(currentDir.isFile()){
				AppState.currentDir = currentDir.getParentFile();	
				currentName=currentDir.getName();
				if(currentName.endsWith(".txt")||currentName.endsWith(".TXT")){
					AppState.selectedFileName = currentName;
					// Checklists are text files whose names end in .chk.txt, checked in lower or
					// upper case; they open in CheckList instead of NoteViewer.
					if(currentName.endsWith(".chk.txt")||currentName.endsWith(".chk.TXT")){
						intent = new Intent(DirContent.this,CheckList.class);	
						startActivityForResult(intent,1);
						finish();
					}else{
						intent = new Intent(DirContent.this,NoteViewer.class);	
						startActivityForResult(intent,1);
						finish();
					}
				}

				// GIF files also open here, although the image context menu covers only JPG and
				// PNG.
				if(currentName.endsWith(".jpg")||currentName.endsWith(".png")||currentName.endsWith(".gif")||currentName.endsWith(".GIF")||currentName.endsWith(".JPG")||currentName.endsWith(".PNG")){
					AppState.selectedFileName = currentName;
					intent = new Intent(DirContent.this,PaintViewer.class);	
					startActivityForResult(intent,1);
					finish();
				}

				if(currentName.endsWith(".3gp")||currentName.endsWith(".mp3")||currentName.endsWith(".wav")||currentName.endsWith(".m4a")||currentName.endsWith(".3GP")||currentName.endsWith(".MP3")||currentName.endsWith(".WAV")||currentName.endsWith(".M4A")){
					AppState.selectedFileName = currentName;
					intent = new Intent(DirContent.this,RecordPlay.class);	
					startActivityForResult(intent,1);
					finish();
				}

				if(currentName.endsWith(".pdf")){
					AppState.selectedFileName = currentName;
					try{
						// The PDF goes to another app only when some activity answers a view
						// intent typed application/pdf and the file still exists. Otherwise a
						// toast appears and the list stays.
						File pdfFile=new File(AppState.currentDir+"/"+AppState.selectedFileName);
						PackageManager packageManager=getPackageManager();
						Intent pdfIntent=new Intent(Intent.ACTION_VIEW);
						pdfIntent.setType("application/pdf");
						List<ResolveInfo> list=packageManager.queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY);
						if((list.size()>0)&&(pdfFile.isFile())){
							Intent pdfPlay = new Intent();
							pdfPlay.setAction(Intent.ACTION_VIEW);
							pdfPlay.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
							startActivity(pdfPlay);
						}else{
							AppState.showToast(DirContent.this,getString(R.string.cannotpdf));
						}
					}catch(Exception e){
						AppState.showToast(DirContent.this,getString(R.string.cannotpdf));
					}
				}

				if(currentName.endsWith(".alr")){
					AppState.selectedFileName = currentName;
					// readAlarmFile fills AppState.fileContent before AlarmViewer starts.
					readAlarmFile();
					intent = new Intent(DirContent.this,AlarmViewer.class);	
					startActivityForResult(intent,1);
					finish();
				}
			}	

			// If the tapped item vanished after the list was built, the user is told and the
			// folder is listed again.
			if((!currentDir.exists())){
				AppState.showToast(DirContent.this,getString(R.string.filedeleted));
				showDirectory(AppState.currentDir);
			}
		}catch(Exception e){
			// Any other error falls back to listing the root.
			AppState.showToast(DirContent.this,getString(R.string.filedeleted));
			showDirectory(AppState.rootDir);
		}
	}

	/** Scale a photo returned for request 13 to the screen size */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		try{
			// Only request 13 is handled, whatever the resultCode. The photo is stretched to the
			// exact display size without keeping its aspect ratio, so a 2048x1536 photo on a
			// 480x800 display becomes 480x800.
			if (requestCode ==13){	    
				photo=BitmapFactory.decodeFile(AppState.currentDir.getPath()+"/"+savedName);
				display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();
				scaledPhoto = Bitmap.createScaledBitmap(photo,width,height, true);
				File file;
				FileOutputStream photoOut=null; 
				BufferedOutputStream buffer;
				try{
					// The scaled image overwrites the same file as JPEG at quality 90, written
					// through an 8000-byte buffer, and then the folder is listed again.
					file=new File(AppState.currentDir,savedName);
					photoOut=new FileOutputStream(file);
					buffer = new BufferedOutputStream(photoOut,8000);
					scaledPhoto.compress(Bitmap.CompressFormat.JPEG,90,buffer);
					buffer.flush();  
					buffer.close(); 
					showDirectory(AppState.currentDir);
					// Both bitmaps are recycled to free their pixel memory, and the fields are
					// cleared.
					scaledPhoto.recycle();
					scaledPhoto=null;
				}catch(Exception e){
					AppState.showToast(DirContent.this, "Cannot access file");
					showDirectory(AppState.rootDir);
				}
				photo.recycle();
				photo=null;
			}
		}catch(Exception e){
			AppState.showToast(DirContent.this, "Cannot access file");
			showDirectory(AppState.rootDir);
		}
	}
	
	/** Read content of alarm file */
	private void readAlarmFile(){
		// Each line gets a newline, and one space is added after the last one, so lines a and b
		// give a, newline, b, newline, space.
		String everything="";
		try{
			File selectedNote=new File(AppState.currentDir+"/"+AppState.selectedFileName);
			// Create an InputStream to read the file into
			FileInputStream fis = new FileInputStream(selectedNote);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line = new String();
			while(( line = br.readLine()) != null) {
				everything +=line+"\n";
			}
			br.close();
			AppState.fileContent=everything+" ";		
		}catch(FileNotFoundException e){
			AppState.showToast(DirContent.this, "Cannot access file");
			showDirectory(AppState.rootDir);
		}catch(IOException e){
			AppState.showToast(DirContent.this, "Cannot access file");
			showDirectory(AppState.rootDir);
		}
	}

	/** Open priority list */
	final void openPriorityList(){
		intent=new Intent(DirContent.this,PriorityList.class);
		startActivityForResult(intent,1);
	}

	/** Recursively search files and folders */
	public final void collectMatches(File file){
		// Before the first call, matchedFiles must be large enough and matchCount reset. Each hit
		// is stored at matchCount, which then grows by one.
		if(AppState.normalizeName(file.getName()).contains(searchTerm)){
			matchedFiles[matchCount]=file;
			matchCount++;
		}
		// A folder is tested before its contents, so each folder appears in matchedFiles ahead of
		// the items inside it.
		if(file.isDirectory()){
			String[]child=file.list();
			for(int m=0;m<child.length;m++){
				collectMatches(new File(file,child[m]));
			}
		}
	}

	/** Recursively copy files and folders */
	public final void copyRecursive(File source, File target){
		// Folders are recreated with mkdir, which needs the parent to exist. The recursion always
		// makes the parent before going into it.
		if(source.isDirectory()){
			if(!target.exists()){
				target.mkdir();
			}
			String[]sub=source.list();
			for(int v=0;v<sub.length;v++){
				copyRecursive(new File(source,sub[v]),new File(target,sub[v]));
			}
		}else{
			// A file is copied in one transferFrom call from offset 0 for the source's full size.
			// An IOException is swallowed, so the walk goes on with the next entry.
			try{
				String sourcePath=source.getPath();
				String targetPath=target.getPath();
				FileInputStream streamIn = new FileInputStream(sourcePath);
				FileChannel inChannel=streamIn.getChannel();
				FileOutputStream streamOut = new FileOutputStream(targetPath);				
				FileChannel outChannel = streamOut.getChannel();
				outChannel.transferFrom(inChannel, 0, inChannel.size());
				inChannel.close();
				outChannel.close();
			}catch(IOException e){
			}
		}
	}

	/** Show application help */
	final void openHelp(){
		intent=new Intent(DirContent.this,HelpPage.class);
		extras= new Bundle();
		// The caller is named in the "source" extra that HelpPage receives.
		extras.putString("source","DirContent");
		intent.putExtras(extras);
		startActivityForResult(intent,1);		
	}

    /** Scan for files and directories */
	public final void showDirectory(File dir){
		// Show the file path
		currentDir=dir;
		// The title is built from the folder's path. The root-prefix cut happens only while
		// showFullPath is on.
		displayPath = currentDir.getPath();
		if(showFullPath){
			// This drops everything up to the root prefix. With rootPrefix "Notes" and path
			// "/sdcard/Notes/Work", lastIndexOf finds 8, adding 5 gives 13, and "/Work" is left. The
			// root itself has no "Notes/" and keeps its whole path.
			sliceIndex=displayPath.lastIndexOf(AppState.rootPrefix+"/")+AppState.rootPrefix.length();
			if(sliceIndex>=AppState.rootPrefix.length()){
			displayPath = displayPath.substring(sliceIndex);
			}
		}		

		// To show path
		if(AppState.titleMode.equals("showpath")){
			setTitle(displayPath);
		} 

		// To show folder name 			
		else {
			sliceIndex=displayPath.lastIndexOf("/");
			displayPath = displayPath.substring(sliceIndex+1);
			setTitle(displayPath);
		}

		// Show content of current directory
		AppState.currentDir=dir;
		VisibleFileFilter filter=new VisibleFileFilter(DirContent.this);	
		// VisibleFileFilter decides which children are listed. The array is filled by the second
		// listFiles call.
		listedFiles = new File[currentDir.listFiles(filter).length];
		listedFiles = currentDir.listFiles(filter);		
		try{
			// A missing order defaults to "casesort", which uses File's natural path order.
			// "revsort" reverses that order, and any other value keeps the order listFiles
			// returned.
			if(AppState.sortOrder==null){
			 AppState.sortOrder="casesort";
			}
			if(AppState.sortOrder.equals("casesort")){
			  Arrays.sort(listedFiles);
			}
			if(AppState.sortOrder.equals("revsort")){
			  Arrays.sort(listedFiles,Collections.reverseOrder());
			}
		}catch(Exception e){
			// On failure the root is listed instead, through a nested call to this method.
			AppState.showToast(DirContent.this, "Cannot access file");
			showDirectory(AppState.rootDir);
		}
		//select list theme
		String listTheme=getString(R.string.listtheme);	 
		if(AppState.listTheme.equals(listTheme)){
		    if(themeAdapter!=null){
		    	themeAdapter=null;
		    }
		    themeAdapter=new ThemeListAdapter(this);
		    setListAdapter(themeAdapter);
		} else{
	       if(listAdapter!=null){
	    	   listAdapter=null;
	       }
		    listAdapter=new NoteListAdapter(this);
	        setListAdapter(listAdapter);
		} 
	}

	/** Show mail options */
	final void openMailList(){
		intent=new Intent(DirContent.this,MailList.class);
		extras= new Bundle();
		// MailList receives "listOnly" as msg and a single space as type.
		extras.putString("msg","listOnly");
		extras.putString("type"," ");
		intent.putExtras(extras);
		startActivityForResult(intent,1);//switch to mail list 		
	}

	/** Handle options menu choices */
	@Override 
	public boolean onMenuItemSelected(int featureId,MenuItem item){
		boolean res=false;
		// The ids match those added in onCreateOptionsMenu. Each handled choice starts its screen,
		// finishes this one and returns true; other ids go to the superclass.
		switch (item.getItemId()){
		case 1:
			openHelp();	
			finish();
			res=true;
			break;	
		case 2:
			openPriorityList();		
			finish();
			res=true;
			break;			
		case 3:
			intent=new Intent(DirContent.this,SafeContent.class);
			startActivityForResult(intent,1);
			finish();
			res=true;
			break;
		case 4:
			openSettings();		
			finish();
			res=true;
			break;
		case 13:
			openCamera();
			finish();
			res=true;
			break;
		default:
			res=super.onMenuItemSelected(featureId,item);
		}
		return res;
	}

	/** Build the context menu, or finish a pending import or move */
	@Override
	public void onCreateContextMenu(ContextMenu menu,View view,ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu,view,menuInfo);
		AdapterView.AdapterContextMenuInfo info;
		try{
			// Without adapter info no row can be found, so the root is listed and no menu is
			// built.
			info=(AdapterView.AdapterContextMenuInfo)menuInfo;
		}catch(ClassCastException e){
			AppState.showToast(DirContent.this, "Cannot access file");
			showDirectory(AppState.rootDir);
			return;
		}

		getListAdapter().getItemId(info.position);		

		//Import the selected item
		if(AppState.importEnabled){
			selectedFile=(File)getListView().getItemAtPosition(info.position);
			if(selectedFile.isDirectory()){
				noteDb.open();
				// A folder first gets a note of type "folder", named after it, in
				// AppState.notesFolder.
				noteDb.insertNote(selectedFile.getName(),AppState.notesFolder,"","","folder");	
				noteDb.close();
				// Only the folder's direct children are scanned. The first pass counts names
				// ending in .txt, .jpg or .png, all lower or all upper case; the second fills an
				// array of exactly that size. A folder holding a.txt, b.PNG and c.pdf gives 2.
				File[]subFile=selectedFile.listFiles();
				int eligibleCount=0;

				for(int j=0;j<subFile.length;j++){
					if(subFile[j].getName().endsWith(".txt")||subFile[j].getName().endsWith(".TXT")||subFile[j].getName().endsWith(".jpg")||subFile[j].getName().endsWith(".JPG")||subFile[j].getName().endsWith(".png")||subFile[j].getName().endsWith(".PNG")){
						eligibleCount++;
					}
				}

				File[]child=new File[eligibleCount];
				int c=0;

				for(int k=0;k<subFile.length;k++){
					if(subFile[k].getName().endsWith(".txt")||subFile[k].getName().endsWith(".TXT")||subFile[k].getName().endsWith(".jpg")||subFile[k].getName().endsWith(".JPG")||subFile[k].getName().endsWith(".png")||subFile[k].getName().endsWith(".PNG")){
						child[c]=subFile[k];
						c++;
					}
				} 
				AppState.showLongToast(DirContent.this,getString(R.string.importing)+" "+child.length+" "+getString(R.string.in)+" "  +AppState.shortPath(AppState.notesFolder+selectedFile.getName())+"/");

				try{
					for(int a=0;a<child.length;a++){
						// importNote sees selectedFile as a folder, so it files each note under
						// notesFolder plus the folder name.
						importNote(child[a].getName(),selectedFile.getPath());
					}	
				} catch(Exception e){
					AppState.showToast(DirContent.this, "Cannot access file");
					showDirectory(AppState.rootDir);
				} 
				// Import mode ends here, as it does for a single file. The safe is opened and this screen closes.
				AppState.importEnabled=false;
				openSafe();
				finish();
			} 	

			//Single file
			if (selectedFile.isFile()){
				// The folder path is everything before the last slash, so "/sdcard/x/a.txt" gives
				// "/sdcard/x".
				int endIndex=selectedFile.getPath().lastIndexOf("/");
				String folPath=selectedFile.getPath().substring(0,endIndex);
				importNote(selectedFile.getName(),folPath);
				AppState.importEnabled=false;
				openSafe();
				finish();
			}			
		}

		//move selected items
		if(moveMode){
			// selectedFile is still the item picked when Move was chosen; this press only supplies
			// the destination.
			destDir = (File)getListView().getItemAtPosition(info.position);
			String nameTemp=selectedFile.getName();
			File compareFile=new File(destDir,nameTemp);
			// On a file or a name clash moveMode stays set, so the next long press is taken as a new
			// destination.
			if(destDir.isFile()){
				AppState.showToast(DirContent.this,getString(R.string.destfolder));
			}else if(compareFile.exists()){
				AppState.showToast(DirContent.this,getString(R.string.othernote));
			}else{
				// Both paths are escaped for the shell, and the move itself is a mv command run
				// through commandRunner.
				selectedName=selectedFile.getPath();
				selectedName=AppState.escapeForShell(selectedName);
				destPath=destDir.getPath();
				destPath=AppState.escapeForShell(destPath);
				commandRunner.shell.run("mv "+selectedName+" "   +destPath);
				recordDb.open();			
				// The lookup uses selectedFile's name and old parent, which the File object still
				// holds after the move.
				cursor=recordDb.findRecord(selectedFile.getName(),selectedFile.getParent());
				String movedName=selectedFile.getName();
				// A name counts as a file when its fourth character from the end is a dot, as in
				// "song.mp3". "Work" keeps ext as a space and counts as a folder, and so does
				// "photo.jpeg".
				int nameLength=movedName.length();
				String ext=" ";
				if(nameLength>4){
					ext=movedName.substring(nameLength-4,nameLength-3);
				}
				// When findRecord returns null the database is left unchanged, although the files
				// have already been moved.
				if(cursor!=null){
					if(!ext.equals(".")){
						// For a folder, stored paths under the old location are rewritten to the
						// new one before its own record is moved.
						recordDb.updatePaths(selectedFile.getPath(),destDir.getPath()+"/"+selectedFile.getName());												
						if(cursor.getCount()>0){
							long rowId=cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
							recordDb.moveRecord(rowId,destDir.getPath());
						}
						AppState.showToast(DirContent.this,getString(R.string.foldermoved));
					}else{
						if((cursor!=null)&&(cursor.getCount()>0)){
							long rowId=cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
							recordDb.moveRecord(rowId,destDir.getPath());
						}
						AppState.showToast(DirContent.this,getString(R.string.filemoved));
					}
				}				
				recordDb.close();
				if(cursor!=null){
					cursor.close();
				}
				// Only a completed move clears moveMode and lists the current folder again.
				moveMode=false;
				showDirectory(AppState.currentDir);
			}			
		}else{

			//Create context menu
			selectedFile=(File)getListView().getItemAtPosition(info.position);
			itemName=selectedFile.getName();

			// The home entry and the root path get no menu.
			if(itemName.equals(AppState.homeName)||itemName.equals(AppState.rootDir.getPath())){
			} else{

				//Directory context menu				
				if(selectedFile.isDirectory()){
					menu.add(0,11,0,R.string.copy);
					menu.add(0,18,0,R.string.zip);
					menu.add(0,17,0,R.string.encrypt);
					menu.add(0,6,0,R.string.rename);
					menu.add(0,7,0,R.string.move);
					menu.add(0,8,0,R.string.movenote);
					menu.add(0,5,0,R.string.delete);	
					menu.add(0,9,0,R.string.cancel);
				}
				//Text file context menu
				if(itemName.endsWith(".txt")||itemName.endsWith(".TXT")){
					// Checklists get no Send item. A name ending in ".chk.TXT" fails this test and
					// gets the plain text menu, with Send.
					if(itemName.endsWith(".chk.txt")){
						menu.add(0,11,0,R.string.copy);
						menu.add(0,18,0,R.string.zip);
						menu.add(0,17,0,R.string.encrypt);
						menu.add(0,6,0,R.string.rename);
						menu.add(0,7,0,R.string.move);						
						menu.add(0,8,0,R.string.movenote);
						menu.add(0,10,0,R.string.priority);
						menu.add(0,12,0,R.string.shortcut);
						menu.add(0,14,0,R.string.alarm);
						menu.add(0,5,0,R.string.delete);
						menu.add(0,9,0,R.string.cancel);
					}else{
						menu.add(0,11,0,R.string.copy);
						menu.add(0,18,0,R.string.zip);
						menu.add(0,17,0,R.string.encrypt);
						menu.add(0,15,0,R.string.send);
						menu.add(0,6,0,R.string.rename);
						menu.add(0,7,0,R.string.move);
						menu.add(0,8,0,R.string.movenote);		
						menu.add(0,10,0,R.string.priority);
						menu.add(0,12,0,R.string.shortcut);
						menu.add(0,14,0,R.string.alarm);
						menu.add(0,5,0,R.string.delete);					
						menu.add(0,9,0,R.string.cancel);
					}
				}
				//Image file context menu
				if(itemName.endsWith(".jpg")||itemName.endsWith(".JPG")||itemName.endsWith(".png")||itemName.endsWith(".PNG")){
					menu.add(0,11,0,R.string.copy);
					menu.add(0,18,0,R.string.zip);
					menu.add(0,17,0,R.string.encrypt);
					// Here Send is id 16, which shares the file as an image stream instead of as
					// text.
					menu.add(0,16,0,R.string.send);
					menu.add(0,6,0,R.string.rename);
					menu.add(0,7,0,R.string.move);
					menu.add(0,8,0,R.string.movenote);		
					menu.add(0,10,0,R.string.priority);
					menu.add(0,12,0,R.string.shortcut);
					menu.add(0,14,0,R.string.alarm);
					menu.add(0,5,0,R.string.delete);
					menu.add(0,9,0,R.string.cancel);
				}
				//Audio file context menu
				if((selectedFile.getName().endsWith(".3gp"))||(selectedFile.getName().endsWith(".mp3"))||(selectedFile.getName().endsWith(".wav"))||(selectedFile.getName().endsWith(".m4a"))||(selectedFile.getName().endsWith(".3GP"))||(selectedFile.getName().endsWith(".MP3"))||(selectedFile.getName().endsWith(".WAV"))||(selectedFile.getName().endsWith(".M4A"))){
					menu.add(0,11,0,R.string.copy);
					menu.add(0,18,0,R.string.zip);
					menu.add(0,17,0,R.string.encrypt);
					menu.add(0,6,0,R.string.rename);
					menu.add(0,7,0,R.string.move);
					menu.add(0,8,0,R.string.movenote);		
					menu.add(0,10,0,R.string.priority);
					menu.add(0,12,0,R.string.shortcut);
					menu.add(0,14,0,R.string.alarm);
					menu.add(0,5,0,R.string.delete);
					menu.add(0,9,0,R.string.cancel);
				}
				// PDF files get only rename, the two moves, delete and cancel.
				if(itemName.endsWith(".pdf")){
					menu.add(0,6,0,R.string.rename);
					menu.add(0,7,0,R.string.move);
					menu.add(0,8,0,R.string.movenote);	
					menu.add(0,5,0,R.string.delete);
					menu.add(0,9,0,R.string.cancel);
				}
			}			
		}
	}

	/** Add options menu items */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		// The ids added here are the cases handled in onMenuItemSelected.
		menu.add(0,1,1,R.string.help).setIcon(android.R.drawable.ic_menu_help);
		menu.add(0,13,1,R.string.photo).setIcon(android.R.drawable.ic_menu_camera);
		menu.add(0,4,1,R.string.settings).setIcon(android.R.drawable.ic_menu_preferences);		
		menu.add(0,2,1,R.string.priority).setIcon(android.R.drawable.ic_menu_view);
		menu.add(0,3,1,R.string.safe).setIcon(android.R.drawable.ic_lock_lock);
		return true;
	}

	/** Check if the app exits from this screen  */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res=false;
		// Only the first press counts, not key repeats. At the root the list is redrawn and exit
		// is confirmed through the dialog; elsewhere the parent folder is listed. The key is
		// consumed in both cases.
		if((keyCode==KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0)){
			currentPath=AppState.currentDir.getPath();
			if(currentPath.equals(AppState.rootDir.getPath())){
				showDirectory(AppState.rootDir);
				exitDialog.show();
			}else{
				showDirectory(AppState.currentDir.getParentFile());
			}
			res=true;
		} else{
			res=super.onKeyDown(keyCode, event);
		}
		return res;
	}

	/** Read text file */
	private String readTextFile(String sourcePath, String fileName){
		// This reads the file fileName, extension included, from sourcePath. Each line ends with a
		// newline. On failure whatever was read so far is returned, which may be "".
		String everything="";
		try{
			File selectedNote=new File(sourcePath+"/"+fileName);
			// Create an InputStream to read the file into
			FileInputStream fis = new FileInputStream(selectedNote);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line = new String();
			while(( line = br.readLine()) != null) {
				everything +=line+"\n";
			}
			br.close();
		}catch(FileNotFoundException e){
			// Besides the toast, a read failure lists the root again.
			AppState.showToast(DirContent.this, "Cannot read text file");
			showDirectory(AppState.rootDir);
		}catch(IOException e){
			AppState.showToast(DirContent.this, "Cannot read text file");
			showDirectory(AppState.rootDir);
		}	
		return everything;
	}
	
	/** Share a text or image note */	
	private void shareNote(String fileType){		
		/** Create Intent to share a text or image file */
		if(fileType.equals("txt")){
		    String noteName=selectedFile.getName();
		    // The subject is the name without ".txt" or ".TXT", and the text is read from the
		    // file's own folder.
		    int typeEnd=noteName.toLowerCase().lastIndexOf(".txt");
		    // "Plan.TXT" gives the subject "Plan", since the search is made on the lower-cased
		    // name.
		    String fileName=noteName.substring(0, typeEnd);
		    String fileContent=readTextFile(selectedFile.getParent(),noteName);
		    Intent txtSend = new Intent(Intent.ACTION_SEND);  
		    // The address extra is an empty string, so the chosen app is given no recipient.
		    txtSend.putExtra(Intent.EXTRA_EMAIL,"");
		    txtSend.putExtra(Intent.EXTRA_SUBJECT,fileName);  
		    txtSend.putExtra(Intent.EXTRA_TEXT,fileContent);  
		    txtSend.setType("text/plain");
		    startActivity(Intent.createChooser(txtSend, "Send mail..."));
		}
		
		if(fileType.equals("img")){
		    String noteName=selectedFile.getName();
		    // The subject is everything before the last dot, so "photo.2.jpg" gives "photo.2".
		    int typeEnd=noteName.lastIndexOf(".");
		    String fileName=noteName.substring(0, typeEnd);
		    Intent imgSend = new Intent(Intent.ACTION_SEND);  
	        imgSend.putExtra(Intent.EXTRA_EMAIL,"");
	        imgSend.putExtra(Intent.EXTRA_SUBJECT,fileName);  
	        imgSend.setType("image/*");
	        // The stream is a file URI built from the encoded full path of the image.
	        imgSend.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://"+AppState.encodePath(selectedFile.getPath())));  
	        startActivity(Intent.createChooser(imgSend, "Send mail..."));
		}
		
	}

	/** Import a file into the safe */
	private void importNote(String fileName, String sourcePath){
		int typeStart=fileName.lastIndexOf(".");				
		//Text
		if((fileName.endsWith(".txt"))||(fileName.endsWith(".TXT"))){
			String fileText=readTextFile(sourcePath, fileName);

			//Import folder structure into captive folders
			if(selectedFile.isDirectory()){
				noteDb.open();
				long folderImportId=noteDb.insertNote(fileName.substring(0,typeStart),AppState.notesFolder+selectedFile.getName()+"/",fileText,"no","text");
				noteDb.close();
				// insertNote returns -1 on failure. The only effect of that is a toast, and the
				// import goes on.
				if(folderImportId==-1){
					AppState.showLongToast(DirContent.this, "Cannot create a note");
				}		
			}
			if(selectedFile.isFile()){
				noteDb.open();
				long importId=noteDb.insertNote(fileName.substring(0,typeStart),AppState.notesFolder,fileText,"no","text");
				noteDb.close();
				if(importId==-1){
					AppState.showLongToast(DirContent.this, "Cannot create a note");
				}
			}
		}		

		//Image
		if((fileName.endsWith(".jpg"))||(fileName.endsWith(".JPG"))||(fileName.endsWith(".png"))||(fileName.endsWith(".PNG"))){
			// PNG and JPG alike are decoded and recompressed as JPEG at quality 90, then stored
			// with type "drawing". A file that cannot be decoded stops the import of that file.
			Bitmap bmp=BitmapFactory.decodeFile(sourcePath+"/"+fileName);
			if(bmp==null){
				AppState.showLongToast(DirContent.this, "Cannot save the note");
				return;
			}
			ByteArrayOutputStream stream=new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG,90,stream);

			//Import folder structure into captive folders
			if(selectedFile.isDirectory()){
				noteDb.open();
				long folderImportImId=noteDb.insertNote(fileName.substring(0,typeStart),AppState.notesFolder+selectedFile.getName()+"/",stream.toByteArray(),"drawing");
				noteDb.close();
				if(folderImportImId==-1){
					AppState.showLongToast(DirContent.this, "Cannot save the note");
				}		
			}
			if(selectedFile.isFile()){
				noteDb.open();
				long importImId=noteDb.insertNote(fileName.substring(0,typeStart),AppState.notesFolder,stream.toByteArray(),"drawing");
				noteDb.close();
				if(importImId==-1){
					AppState.showLongToast(DirContent.this, "Cannot save the note");
				}
			}
		}
	}

	final void openSettings(){
		// Unlike openCamera, this also finishes the current screen.
		intent = new Intent(DirContent.this,SettingsPref.class);
		startActivityForResult(intent,1);
		finish();
	}

	final void openCamera(){
		intent = new Intent(DirContent.this,Cam.class);
		startActivityForResult(intent,1);
	}

	/** Open shortcut screen */
	private void openShortcut(){
		intent = new Intent(DirContent.this,ShortcutApp.class);
		startActivityForResult(intent,1);
	}

	private void openSafe(){
		// The unlocked flag is set before SafeContent starts. The import paths finish this screen
		// right after calling this method.
		AppState.safeUnlocked=true;
		intent=new Intent(DirContent.this,SafeContent.class);
		startActivityForResult(intent,1);
	}

	/** Start writing a new text note */
	final void openNoteWriter(){
		intent=new Intent(DirContent.this,NoteWriter.class);
		extras=new Bundle();
		extras.putBoolean("new",true);
		intent.putExtras(extras);
		startActivityForResult(intent,1);
	}

	/** Start a new drawing */
	final void openPainter(){
		intent=new Intent(DirContent.this,Painter.class);
		extras=new Bundle();
		extras.putBoolean("newPaint",true);
		extras.putString("source","DirContent");
		intent.putExtras(extras);
		startActivityForResult(intent,1);
	}

	/** Start a new audio recording */
	final void openRecorder(){
		intent=new Intent(DirContent.this,RecordNote.class);
		startActivityForResult(intent,1);
	}

	/** Start a new checklist */
	final void openNewCheckList(){
		intent=new Intent(DirContent.this,CheckList.class);
		extras=new Bundle();
		extras.putBoolean("newList",true);
		intent.putExtras(extras);
		startActivityForResult(intent,1);
	}

	/** Browse the sd card, remembering the current folder */
	final void openSdCardList(){
		// The current folder is saved in AppState.previousPath before AppState.currentDir switches
		// to the SD card root.
		AppState.previousPath=AppState.currentDir.getAbsolutePath();
		AppState.currentDir=AppState.sdCardDir;
		intent=new Intent(DirContent.this,SDcardList.class);
		startActivityForResult(intent,1);
		finish();
	}

	/** Open the gallery */
	final void openGallery(){
		intent=new Intent(DirContent.this,GalleryView.class);
		extras=new Bundle();
		extras.putString("source","DirContent");
		intent.putExtras(extras);
		startActivityForResult(intent,1);
	}

	/** Handle context menu choices */
	@Override
	public boolean onContextItemSelected(MenuItem item){
		switch (item.getItemId()){
		case 5:
			// Folder delete counts children whose names do not start with a dot. A folder holding
			// ".nomedia" and "a.txt" counts 1, so the dialog shows the not-empty warning.
			if(selectedFile.isDirectory()){
				menuChildren=selectedFile.listFiles();
				int visibleCount=0;
				for(int d=0;d<menuChildren.length;d++){
					if(!((menuChildren[d].getName().startsWith(".")))){
						visibleCount++;
					}
				}
				if(visibleCount==0){
					deleteDialog.setTitle(getString(R.string.delete));
					warnText.setText(getString(R.string.folder)+" "+selectedFile.getName()+" ? ");
				} else{
					deleteDialog.setTitle(getString(R.string.warning));
					warnText.setText(getString(R.string.folder)+" "+selectedFile.getName()+" "+getString(R.string.notempty));
				}
				deleteDialog.show();
			} else{		
				// The shown name drops ".chk.txt" whole, or else the last extension:
				// "list.chk.txt" gives "list" and "song.mp3" gives "song". When the cut is not
				// above 0, warnText keeps its earlier text.
				String fileName=selectedFile.getName();
				int cut;
				if(fileName.endsWith(".chk.txt")){
					cut=fileName.lastIndexOf(".chk.txt");
				}else{
					cut=fileName.lastIndexOf(".");
				}
				if(cut>0){
					String name=fileName.substring(0, cut);
					warnText.setText(name+" ? ");
				}
				deleteDialog.setTitle(getString(R.string.delete));
				deleteDialog.show();
			}
			break;
		case 6:
			// With menuMode above zero, a checklist loses ".chk.txt" and other files lose the text
			// from their last dot. Folders, and files when menuMode is not above zero, keep their
			// whole name.
			if((selectedFile.isFile())&&(menuMode>0)){
				boolean isCheckNote=false;
				if((selectedFile.getName().endsWith(".chk.txt"))){
					isCheckNote=true;
					int cut=selectedFile.getName().lastIndexOf(".chk.txt");
					selectedName=selectedFile.getName().substring(0, cut);
				}
				if(isCheckNote==false){
					int cut=selectedFile.getName().lastIndexOf(".");
					selectedName=selectedFile.getName().substring(0, cut);
				}
			}else{
			    selectedName=selectedFile.getName();
			}
			renameInput.setText(selectedName);
			renameDialog.show();
			break;
		case 7:
			AppState.showToast(DirContent.this,getString(R.string.destfolder));
			// Nothing moves yet; the next long press picks the destination in onCreateContextMenu.
			moveMode=true;
			break;
		case 8:
			// isFolder is read before the move, because the old path no longer exists afterwards
			// and isDirectory would return false.
			boolean isFolder=selectedFile.isDirectory();
			selectedName=selectedFile.getPath();
			selectedName=AppState.escapeForShell(selectedName);
			// The item moves into the root folder. Stored paths under it are then rewritten to
			// the root.
			commandRunner.shell.run("mv "+selectedName+" "+AppState.rootDir.getPath());
			recordDb.open();
			recordDb.updatePaths(selectedFile.getPath(),AppState.rootDir.getPath()+"/"+selectedFile.getName());
			
			// The lookup uses the old parent, which selectedFile still holds.
			cursor=recordDb.findRecord(selectedFile.getName(), selectedFile.getParent());
			if((cursor!=null)&&(cursor.getCount()>0)){
				long rowId=cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
				recordDb.moveRecord(rowId,AppState.rootDir.getPath());
			}
			recordDb.close();
			if(cursor!=null){
			  cursor.close();	
			}
			if(isFolder){
				AppState.showToast(DirContent.this,getString(R.string.foldermoved));
			}else{
				AppState.showToast(DirContent.this,getString(R.string.filemoved));
			}
			showDirectory(AppState.rootDir);
			break;
		case 9:
			break;
		case 10:
			AppState.selectedFileName=selectedFile.getName();
			recordDb.open();
			// Stored levels map to spinner positions: None to 0, High to 1, Medium to 2, xlow to
			// 3. With no record the level is None, and an unknown level leaves the spinner where
			// it was.
			cursor=recordDb.findRecord(AppState.selectedFileName,selectedFile.getParent());
			if((cursor!=null)&&(cursor.getCount()>0)){
				priorityLevel=cursor.getString(cursor.getColumnIndexOrThrow("level"));
			}else{
				priorityLevel="None";
			}
			if(priorityLevel.equals("None")){
				prioritySpinner.setSelection(0);
			}
			if(priorityLevel.equals("High")){
				prioritySpinner.setSelection(1);
			}
			if(priorityLevel.equals("Medium")){
				prioritySpinner.setSelection(2);
			}
			if(priorityLevel.equals("xlow")){
				prioritySpinner.setSelection(3);
			}	
			recordDb.close();
			if(cursor!=null){
			   cursor.close();
			}
			priorityDialog.show();	
			break;
		case 11:		
			// The copy dialog is shown first and the help text opens on top of it.
			helpDialog.setTitle(getString(R.string.copy));
			helpText.setText(getString(R.string.exocopy)+getString(R.string.exoscribe));
			Linkify.addLinks(helpText,Linkify.WEB_URLS|Linkify.EMAIL_ADDRESSES);
			helpText.setLinkTextColor(AppState.linkColor);
			copyDialog.show();
			helpDialog.show();
			break;
		case 12:
			// A folder shortcut uses type "folder". A file's type comes from its extension: text
			// or checklist, JPG and GIF as "drawing", PNG as "photo", alarm or audio. This screen
			// finishes once the shortcut screen starts.
			if(selectedFile.isDirectory()){
				AppState.noteType="folder";
				AppState.selectedFileName=selectedFile.getName();			
				openShortcut();
				finish();
			}
			if(selectedFile.isFile()){
				if((selectedFile.getName().endsWith(".txt"))||(selectedFile.getName().endsWith(".TXT"))){
					if((selectedFile.getName().endsWith(".chk.txt"))||(selectedFile.getName().endsWith(".chk.TXT"))){
						AppState.noteType="checklist";
					}else{
						AppState.noteType="text";
					}
				}
				if((selectedFile.getName().endsWith(".jpg"))||(selectedFile.getName().endsWith(".gif"))||(selectedFile.getName().endsWith(".GIF"))||(selectedFile.getName().endsWith(".JPG"))){
					AppState.noteType="drawing";
				}
				if((selectedFile.getName().endsWith(".png"))||(selectedFile.getName().endsWith(".PNG"))){
					AppState.noteType="photo";
				}
				if(selectedFile.getName().endsWith(".alr")){
					AppState.noteType="alarm";
				}		
				if((selectedFile.getName().endsWith(".3gp"))||(selectedFile.getName().endsWith(".mp3"))||(selectedFile.getName().endsWith(".wav"))||(selectedFile.getName().endsWith(".m4a"))||(selectedFile.getName().endsWith(".3GP"))||(selectedFile.getName().endsWith(".MP3"))||(selectedFile.getName().endsWith(".WAV"))||(selectedFile.getName().endsWith(".M4A"))){
					AppState.noteType="audio";				
				}
				AppState.selectedFileName=selectedFile.getName();
				openShortcut();
				finish();				
			}
			break;
		case 14:
			// The alarm screen gets the selected file's path as linkPath and the current folder as
			// folderName. The other extras are "new" or 0.
			String fileLink=selectedFile.getPath();
			Intent alarmIntent=new Intent(DirContent.this,Alarm.class);
			extras = new Bundle();
			extras.putInt("alarmId",0);
			extras.putString("alrDate","new");
			extras.putString("comment","new");
			extras.putString("folderName",AppState.currentDir.getPath());
			extras.putString("fileName","new");
			extras.putString("linkPath",fileLink);
			extras.putString("nagChoice","new");
			extras.putString("snoozeChoice","new");
			extras.putString("repeatChoice","new");
			extras.putString("toneChoice","new");
			extras.putString("alrDateDb","new");
			alarmIntent.putExtras(extras);
			startActivityForResult(alarmIntent,1);
			finish();
			break;
		case 15:
			shareNote("txt");
			break;
		case 16:
			shareNote("img");
			break;			
		case 17:						
			helpDialog.setTitle(getString(R.string.encrypt));
			helpText.setText(getString(R.string.exoencrypt)+getString(R.string.exoscribe));
			Linkify.addLinks(helpText,Linkify.WEB_URLS|Linkify.EMAIL_ADDRESSES);
			helpText.setLinkTextColor(AppState.linkColor);
			helpDialog.show();
			break;
		case 18:			
			helpDialog.setTitle(getString(R.string.zip));
			helpText.setText(getString(R.string.exozip)+getString(R.string.exoscribe));
			Linkify.addLinks(helpText,Linkify.WEB_URLS|Linkify.EMAIL_ADDRESSES);
			helpText.setLinkTextColor(AppState.linkColor);
			helpDialog.show();
			break;
		}		
		// True is returned for every id, including unhandled ones.
		return true;
	}

	/** Dismiss open dialogs */
	@Override
	protected void onDestroy(){	
		// Any dialog still showing is dismissed before the activity goes away, so none outlives
		// its window, and each reference is then cleared.
		if (deleteDialog!=null){
			if(deleteDialog.isShowing()){
				deleteDialog.dismiss();
			}
			deleteDialog=null;
		}
		if (renameDialog!=null){
			if(renameDialog.isShowing()){
				renameDialog.dismiss();
			}
			renameDialog=null;
		}
		if (priorityDialog!=null){
			if(priorityDialog.isShowing()){
				priorityDialog.dismiss();
			}	
			priorityDialog=null;
		}
		if (copyDialog!=null){
			if(copyDialog.isShowing()){
				copyDialog.dismiss();
			}
			copyDialog=null;
		}
		if (folderDialog!=null){
			if(folderDialog.isShowing()){
				folderDialog.dismiss();
			}
			folderDialog=null;
		}
		if (exitDialog!=null){
			if(exitDialog.isShowing()){
				exitDialog.dismiss();
			}		
			exitDialog=null;
		}
		if (helpDialog!=null){
			if(helpDialog.isShowing()){
				helpDialog.dismiss();
			}		
			helpDialog=null;
		}
		if (menuDialog!=null){
			if(menuDialog.isShowing()){
				menuDialog.dismiss();
			}		
			menuDialog=null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
