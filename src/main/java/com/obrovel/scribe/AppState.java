package com.obrovel.scribe;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;

/**
 * The app's state, shared by every screen through static fields. As the Application it reads the
 * settings when the app starts.
 */
public final class AppState extends Application {
	/** The notes root is this folder under the external storage root. */
	static String rootPrefix="Notes";
	static String homeName=rootPrefix;
	static File sdCardDir=Environment.getExternalStorageDirectory();
	static File rootDir=new File(sdCardDir,rootPrefix);
	static File currentDir=rootDir;
	static String previousPath;
	static String selectedFileName;
	static String noteType;
	static String fileContent="";
	/** The safe's current folder. */
	static String notesFolder="/";
	static boolean safeUnlocked=false;
	static boolean importEnabled=false;
	static boolean suppressError=false;

	// Settings, read from SettingsPref's preferences in onCreate
	static String titleMode, sortOrder, listTheme, dateFormat, copyMode;

	// Colours
	static int backgroundColor=0xff202428;
	static int textColor=0xffffffff;
	static int noteColor=0xff2c3e50;
	static int folderColor=0xff5d4a1f;
	static int drawingColor=0xff1e5631;
	static int linkColor=0xff80c8ff;

	// Drawing
	static int glareColor=0xffffff80;
	static int glareAlpha=160;
	static int glareRadius=20;
	static int brushColor=0xffff0000;
	static float strokeWidth=5f;
	static int defaultAlpha=255;
	static int wheelSize=500;

	// Gallery
	static String[] imageNames;
	static File sourceFile;
	static File targetDir;

	@Override
	public void onCreate() {
		super.onCreate();
		sdCardDir=Environment.getExternalStorageDirectory();
		rootDir=new File(sdCardDir,rootPrefix);
		currentDir=rootDir;
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this);
		titleMode=prefs.getString("titleMode","showpath");
		sortOrder=prefs.getString("sortOrder","casesort");
		listTheme=prefs.getString("listTheme","plain");
		dateFormat=prefs.getString("dateFormat","month/day/year");
		copyMode=prefs.getString("copyMode","keep");
	}

	static boolean isStorageReady(){
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	static void showToast(Context context, String text){
		Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
	}

	static void showLongToast(Context context, String text){
		Toast.makeText(context,text,Toast.LENGTH_LONG).show();
	}

	/** The form names are compared in when searching: lower case. */
	static String normalizeName(String name){
		return name.toLowerCase();
	}

	/** A note title on one line. */
	static String formatTitle(String title){
		return title.replace('\n',' ').trim();
	}

	/** Quotes a path for the shell: "it's" gives 'it'\''s'. */
	static String escapeForShell(String path){
		return "'"+path.replace("'","'\\''")+"'";
	}

	/** Encodes a path for a file:// URI, keeping its slashes. */
	static String encodePath(String path){
		return Uri.encode(path,"/");
	}

	/** The last two segments of a path: "/a/b/c/" gives ".../b/c/". */
	static String shortPath(String path){
		int cut=path.lastIndexOf('/',path.length()-2);
		cut=(cut>0)?path.lastIndexOf('/',cut-1):-1;
		return (cut>0)?"..."+path.substring(cut):path;
	}
}
