/*
 * Collects a date, time and comment, writes them as readable text to a file in the folder passed
 * in, and schedules an exact wake-up broadcast only when that write succeeds. The intent must
 * carry folderName and may carry linkPath. AlarmSaveClickListener calls saveAlarm, and both saving
 * and the back key return to DirContent.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Sets an alarm: a .alr text file in folderName, and AlarmManager fires AlarmReceiver then. */
public class Alarm extends Activity {
	DatePicker datePicker;
	TimePicker timePicker;
	EditText commentInput;
	String folderName;
	String linkPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm);
		setTitle(R.string.alarm);
		Bundle extras=getIntent().getExtras();
		folderName=extras.getString("folderName");
		linkPath=extras.getString("linkPath");
		datePicker=(DatePicker)findViewById(R.id.date);
		timePicker=(TimePicker)findViewById(R.id.time);
		commentInput=(EditText)findViewById(R.id.txt);
		findViewById(R.id.save).setOnClickListener(new AlarmSaveClickListener(this));
	}

	final void saveAlarm(){
		Calendar time=Calendar.getInstance();
		// Seconds and milliseconds are zeroed so the alarm fires at the start of the chosen
		// minute; DatePicker's zero-based month is what Calendar expects.
		time.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth(),timePicker.getHour(),timePicker.getMinute(),0);
		time.set(Calendar.MILLISECOND,0);
		String comment=commentInput.getText().toString();
		// The name is built from the minute alone, so two alarms for the same minute in one folder
		// share one file.
		File alarmFile=new File(folderName,new SimpleDateFormat("yyyy-MM-dd_HH.mm").format(time.getTime())+".alr");
		String date=new SimpleDateFormat(AppState.dateFormat.equals("day/month/year")?"dd/MM/yyyy HH:mm":"MM/dd/yyyy HH:mm").format(time.getTime());
		String text=getString(R.string.alrdate)+": "+date+"\n"+getString(R.string.alrcomment)+": "+comment+"\n";
		if(linkPath!=null){
			text+=getString(R.string.alrlink)+": "+linkPath+"\n";
		}
		if(NoteWriter.writeFile(this,alarmFile,text)){
			// The path hash serves as both request code and notification id, so saving the same
			// minute in the same folder again updates the pending alarm through
			// FLAG_UPDATE_CURRENT instead of adding a second one.
			int alarmId=alarmFile.getPath().hashCode();
			Intent fire=new Intent(this,AlarmReceiver.class);
			fire.putExtra("alarmId",alarmId);
			fire.putExtra("comment",comment);
			fire.putExtra("linkPath",linkPath);
			AlarmManager alarmManager=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
			alarmManager.setExact(AlarmManager.RTC_WAKEUP,time.getTimeInMillis(),PendingIntent.getBroadcast(this,alarmId,fire,PendingIntent.FLAG_UPDATE_CURRENT));
			openDirContent();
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
}
