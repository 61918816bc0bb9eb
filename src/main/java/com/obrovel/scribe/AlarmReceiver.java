/*
 * Turns an alarm broadcast into a notification with the default sound, titled by the comment extra
 * and with the link path as its text, which may be null.
 */
package com.obrovel.scribe;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A fired alarm: a notification shows its comment and linked file. */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Notification notification=new Notification.Builder(context)
			.setSmallIcon(R.drawable.alarm)
			.setContentTitle(intent.getStringExtra("comment"))
			.setContentText(intent.getStringExtra("linkPath"))
			.setDefaults(Notification.DEFAULT_SOUND)
			.build();
		NotificationManager notifier=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A later alarm with the same id replaces this notification; a missing id extra gives 0.
		notifier.notify(intent.getIntExtra("alarmId",0),notification);
	}
}
