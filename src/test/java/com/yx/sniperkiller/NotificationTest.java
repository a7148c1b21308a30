/*
 * Tests the timer notifications that GameActivity posts when it goes to the background. Each test
 * writes timers into the engine's player prefs, launches the game, moves it to the background,
 * fires every scheduled alarm and compares the titles that were posted. LastTime_Prefs holds the
 * record that limits how often a round is posted.
 */
package com.yx.sniperkiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NotificationTest extends GameTestBase {
    private static final long DAY = 86400000L;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Taken once per test instance, so every trigger time is relative to the same moment.
     */
    private final long now = System.currentTimeMillis();

    /** Writes the timers as the engine writes its player prefs: URL-encoded "x,millis". */
    private void timers(int notify, String keys, long... times) throws Exception {
        SharedPreferences.Editor prefs = app.getSharedPreferences("com.yx.sniperkiller.v2.playerprefs", 0).edit();
        prefs.putInt("setting_notify", notify).putString("BG_TIMER_KEYS", URLEncoder.encode(keys, "UTF-8"));
        String[] names = keys.split(",");
        for (int i = 0; i < times.length; i++) {
            // Each value is URL-encoded "x,millis.5", e.g. millis 1000 is stored as x%2C1000.5;
            // keys after times.length get no value at all.
            prefs.putString(names[i], URLEncoder.encode("x," + times[i] + ".5", "UTF-8"));
        }
        // commit writes synchronously, so the prefs are in place before launch reads them.
        prefs.commit();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Goes to the background, then delivers every scheduled alarm; returns the titles shown. */
    private List<String> pauseAndFire() {
        launch();
        controller.pause().stop();
        return fire();
    }

    private List<String> fire() {
        // Fires every scheduled alarm, the repeating one included, and then idles so that their
        // work runs before the notifications are read.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarms().fireAlarm(alarm);
        }
        idle();
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    @Test
    public void energyTimerPostsOncePerTriggerTime() throws Exception {
        timers(1, "TIMER_ENERGY", now - 2 * DAY);
        assertEquals(List.of("Energy Full"), pauseAndFire());
        // After clearing, a second round of alarms for the same trigger time posts nothing.
        game.clearNotification();
        assertEquals(List.of(), fire());
    }

    @Test
    public void pauseSchedulesOneAlarmPerTimedKey() throws Exception {
        // Three keys, but only the first two get timestamps; NO_TIME is then set to a value
        // without a comma.
        timers(1, "TIMER_ENERGY,WeaponUpgrade_2,NO_TIME", now + DAY, now + 2 * DAY);
        app.getSharedPreferences("com.yx.sniperkiller.v2.playerprefs", 0).edit().putString("NO_TIME", "5").commit();
        launch();
        controller.pause();
        List<Long> triggers = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Interval 0 skips the repeating launch alarm, which leaves one one-shot broadcast per
            // timed key at its exact trigger time.
            if (alarm.getIntervalMs() == 0) {
                assertTrue(shadowOf(alarm.operation).isBroadcast());
                triggers.add(alarm.getTriggerAtMs());
            }
        }
        triggers.sort(null);
        assertEquals(List.of(now + DAY, now + 2 * DAY), triggers);
        // Both triggers lie in the future, so firing them posts nothing.
        assertEquals(List.of(), fire());
    }

    @Test
    public void sessionTimersPostDailyAndAfterThreeDaysRecall() throws Exception {
        timers(1, "TIMER_SESSION", now - 2 * DAY);
        // A session timer two days overdue posts one of the two daily titles.
        assertTrue(List.of("Daily Gift", "Screat Mission").contains(pauseAndFire().get(0)));
        destroyGame();
        // Clears the round records so that the first round's records do not carry into the second.
        app.getSharedPreferences("LastTime_Prefs", 0).edit().clear().commit();
        timers(1, "TIMER_SESSION", now - 4 * DAY);
        List<String> shown = pauseAndFire();
        assertTrue(List.of("Soldier Never Stop", "Call of Sniper").contains(shown.get(0)));
        // The trigger time of the four-day-old session is stored under LASTTIME_TIMER_SESSION.
        assertEquals(now - 4 * DAY, app.getSharedPreferences("LastTime_Prefs", 0).getLong("LASTTIME_TIMER_SESSION", 0));
    }

    @Test
    public void upgradeTimerPostsItsNotification() throws Exception {
        timers(1, "WeaponUpgrade_3", now - DAY);
        assertEquals(List.of("Upgrade Ready"), pauseAndFire());
    }

    @Test
    public void settingOffPostsAndSchedulesNothing() throws Exception {
        timers(0, "TIMER_ENERGY", now - 2 * DAY);
        // With setting_notify at 0 nothing is posted, and only one alarm stays scheduled.
        assertEquals(List.of(), pauseAndFire());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void futureTriggerPostsNothing() throws Exception {
        timers(1, "TIMER_ENERGY", now + DAY);
        assertEquals(List.of(), pauseAndFire());
    }

    @Test
    public void oneRoundADay() throws Exception {
        // A LASTTIME_ record from half a day ago suppresses the round, even for a timer that is
        // two days overdue.
        app.getSharedPreferences("LastTime_Prefs", 0).edit().putLong("LASTTIME_", now - DAY / 2).commit();
        timers(1, "TIMER_ENERGY", now - 2 * DAY);
        assertEquals(List.of(), pauseAndFire());
    }
}
