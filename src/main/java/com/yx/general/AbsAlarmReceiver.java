/*
 * Schedules a repeating wake-up alarm that broadcasts an intent whose action is GameActivity's
 * class name. The first broadcast fires immediately, then one fires every three minutes.
 */
package com.yx.general;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.yx.sniperkiller.GameActivity;

abstract public class AbsAlarmReceiver extends BroadcastReceiver{

    public static void Register(Context context) {
		Intent intent = new Intent();
		intent.setAction(GameActivity.class.getName());
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Any alarm already set with a matching PendingIntent is removed first, so calling
		// Register again restarts the schedule rather than adding a second one.
		alarmManager.cancel(pendingIntent);
		
		// The interval is 3 * 60000 = 180000 ms, three minutes on the elapsed-time clock, and the
		// alarm wakes the device.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime(), 3 * 60000, pendingIntent);	
		
	}
    
}
