/*
 * Schedules and shows the game's local reminder notifications from timer values that the Unity
 * side stores in its PlayerPrefs file. SetTrigger, called from GameActivity.onPause, reads the
 * comma-separated key list under BG_TIMER_KEYS, takes a trigger time in milliseconds from each
 * key's value and sets one wake-up alarm per key aimed at this receiver. When an alarm fires,
 * onReceive rereads the same keys and chooses a notification by each key's name. The
 * LastTime_Prefs file is the shared state that keeps a trigger from notifying twice and allows at
 * most one round of notifications per day.
 */
package com.yx.sniperkiller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.yx.general.AbsAlarmReceiver;
import com.yx.general.NotificationHelper;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Locale;

public class GameAlarmReceiver extends AbsAlarmReceiver {
    /**
     * Fragments matched with contains against each PlayerPrefs key: TIMER_SESSION, TIMER_ENERGY
     * and WEAPONUPGRADE choose the notification kind, and LASTTIME_ prefixes the bookkeeping keys
     * in LastTime_Prefs.
     */
    public static String TIMER_SESSION = "TIMER_SESSION";
    public static String LASTTIME_ = "LASTTIME_";
    public static String SETTING_NOTIFICATION = "setting_notify";

    public static String TIMER_ENERGY = "TIMER_ENERGY";
    public static String WEAPONUPGRADE = "WeaponUpgrade_";

    /**
     * Base of the Unity PlayerPrefs file name, PACKAGE_NAME + ".v2.playerprefs".
     */
    public static String PACKAGE_NAME = "com.yx.sniperkiller";

    /**
     * Picked at random when a session timer is due: with three entries, a Math.random() of 0.7
     * gives (int) 2.1, which is index 2.
     */
    static public NotificationInfo[] N_DAILY = {
            new NotificationInfo("Daily Gift","Agent, a daily gift and new missions are waiting."),
            new NotificationInfo("Daily Gift","Don't miss your Daily Gift. Come back and get it!"),
            new NotificationInfo("Screat Mission","A high level terrorist appeared. Can you take him down?"),
    };
    /**
     * Used for the three-day recall and chosen the same way.
     */
    static public NotificationInfo[] N_RECALL = {
            new NotificationInfo("Soldier Never Stop","Come back and be ready for the new challenge."),
            new NotificationInfo("Call of Sniper","The world needs you. Protect it from terrorism."),
    };

    /**
     * Sets one RTC_WAKEUP alarm per listed key whose value contains a comma. The key's position is
     * the request code, so each key gets its own PendingIntent, and FLAG_UPDATE_CURRENT reuses the
     * one from the previous pause. Nothing is scheduled if the list is empty or the notification
     * setting is anything but 1.
     */
    public static void SetTrigger(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            SharedPreferences playerPrefs = context.getSharedPreferences(PACKAGE_NAME + ".v2.playerprefs", Context.MODE_PRIVATE);
            String keysStr = playerPrefs.getString("BG_TIMER_KEYS", "");
            // Unity stores PlayerPrefs strings URL-encoded, so the list and each value are decoded
            // before they are split.
            keysStr = URLDecoder.decode(keysStr, "UTF-8");
            int enabled = 1;
            int i = playerPrefs.getInt(SETTING_NOTIFICATION, 1);
            if (i == 1) {
                enabled = 1;
            } else {
                enabled = 0;
            }

            if (!(keysStr == null) && !keysStr.equals("") && enabled != 0) {
                String[] keys = keysStr.split(",");
                i = 0;
                while (true) {
                    if (i >= keys.length) {
                        break;
                    }
                    // A bad value skips only this key, while the outer catch silently drops the
                    // whole pass.
                    try {
                        long triggerTime = 0L;
                        // stored value is "<something>,<trigger time in millis>"
                        String value = URLDecoder.decode(playerPrefs.getString(keys[i], "0"), "UTF-8");
                        if (value.contains(","))
                        {
                            // Only the second field is used and any fraction is cut off, so
                            // "x,12345.67" gives 12345.
                            value = value.split(",")[1];
                            if (value.contains(".")) {
                                value = value.split("\\.")[0];
                            }
                            triggerTime = Long.parseLong(value);
                            PendingIntent pi = PendingIntent.getBroadcast(context, i, new Intent(context, GameAlarmReceiver.class).setAction(GameActivity.class.getName()), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            // setAndAllowWhileIdle lets the alarm fire in Doze. All alarms share
                            // one action, so each delivery makes onReceive check every key.
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pi);
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    i += 1;
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SharedPreferences playerPrefs = context.getSharedPreferences(PACKAGE_NAME + ".v2.playerprefs", Context.MODE_PRIVATE);
            String keysStr = playerPrefs.getString("BG_TIMER_KEYS", "");
            keysStr = URLDecoder.decode(keysStr, "UTF-8");
            int enabled = playerPrefs.getInt(SETTING_NOTIFICATION, 1);

            SharedPreferences lastTimePrefs = context.getSharedPreferences("LastTime_Prefs", Context.MODE_PRIVATE);
            Log.d("Notification1", "onReceiver ; keys str " + keysStr + "; intent " + intent);
            if (keysStr == null || keysStr.equals("") || enabled != 1) {
                return;
            }
            long now = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
            String[] keys = keysStr.split(",");
            for (int i = 0; i < keys.length; i++) {
                String currentKey = keys[i];
                String value = URLDecoder.decode(playerPrefs.getString(currentKey, "0"), "UTF-8");
                if (value.contains(",")) {
                    value = value.split(",")[1];
                    if (value.contains(".")) {
                        value = value.split("\\.")[0];
                    }
                    long triggerTime = Long.parseLong(value);
                    // at most one notification round per day
                    if (now - lastTimePrefs.getLong(LASTTIME_, 0L) > AlarmManager.INTERVAL_DAY) {
                        // A key that contains more than one fragment takes the first branch that
                        // matches, in the order energy, session, weapon.
                        if (currentKey.contains(TIMER_ENERGY)) {
                            if (lastTimePrefs.getLong(LASTTIME_ + TIMER_ENERGY, 0L) != triggerTime && now - triggerTime >= 0L) {
                                NotificationHelper.showNotification(context, 2, R.string.txt_notification_energy_title, R.string.txt_notification_energy_content);
                                lastTimePrefs.edit().putLong(LASTTIME_ + TIMER_ENERGY, triggerTime).commit();
                                // LASTTIME_ stores now, so later keys in this pass and alarms
                                // within the next day are blocked by the daily gate.
                                lastTimePrefs.edit().putLong(LASTTIME_, now).commit();
                            }
                        } else if (currentKey.contains(TIMER_SESSION)) {
                            if (lastTimePrefs.getLong(LASTTIME_ + TIMER_SESSION, 0L) != triggerTime && now - triggerTime >= 0L) {
                                NotificationInfo info = N_DAILY[(int) (Math.random() * N_DAILY.length)];
                                NotificationHelper.showNotification(context, 2, 1, info.title, info.content);
                                lastTimePrefs.edit().putLong(LASTTIME_ + TIMER_SESSION, triggerTime).commit();
                                lastTimePrefs.edit().putLong(LASTTIME_, now).commit();
                            }
                            // recall after three days without a session
                            if (lastTimePrefs.getLong(LASTTIME_ + TIMER_SESSION + "3", 0L) != triggerTime && now - triggerTime >= 259200000L) {
                                NotificationInfo info = N_RECALL[(int) (Math.random() * N_RECALL.length)];
                                NotificationHelper.showNotification(context, 2, 1, info.title, info.content);
                                lastTimePrefs.edit().putLong(LASTTIME_ + TIMER_SESSION + "3", triggerTime).commit();
                                lastTimePrefs.edit().putLong(LASTTIME_, now).commit();
                            }
                        } else if (currentKey.contains(WEAPONUPGRADE)) {
                            if (lastTimePrefs.getLong(LASTTIME_ + WEAPONUPGRADE, 0L) != triggerTime && now - triggerTime >= 0L) {
                                NotificationHelper.showNotification(context, 2, R.string.txt_notification_upgrade_title_1, R.string.txt_notification_upgrade_content_1);
                                lastTimePrefs.edit().putLong(LASTTIME_ + WEAPONUPGRADE, triggerTime).commit();
                                lastTimePrefs.edit().putLong(LASTTIME_, now).commit();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
