/*
 * Drives the app by hand under Robolectric. Each ";"-separated call from the calls property
 * becomes a lifecycle step, an alarm firing, a prefs write or a reflective method call on the
 * activity or a native ad handler. After launch and after each call, report prints only what is
 * new since the last report.
 */
package com.yx.sniperkiller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.unity.ads.nextgen.nativeads.UnityNativeAdHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: Android launches GameActivity, then the calls in -Dcalls="a; b 1; ..." are made as
 * the engine's scripts make them (GameActivity's public methods; "native M json" on a native ad),
 * or as Android does ("pause", "resume", "destroy", "alarm", "pref FILE KEY VALUE"). Prints what
 * comes back: return values, messages to the engine, toasts, notifications and started intents.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * Log tags printed in addition to "Unity", which is shown as engine traffic; logs under any
     * other tag are skipped.
     */
    private static final List<String> LOG_TAGS =
            Arrays.asList("DoodleStore", "errorMsg", "successMsg", "NativeAd", "AdsUnity", "MobileAds");

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Notifications already printed, so that each one is printed once even though the manager
     * returns them all every time.
     */
    private final Set<Notification> shown = new HashSet<>();
    /**
     * Index of the next unread entry in ShadowLog's list.
     */
    private int logsSeen;
    private int toastsSeen;

    @Test
    public void play() throws Exception {
        System.out.println("launch GameActivity");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = game.get();
        report();
        // One handler over a fresh NativeAd, shared by every "native" call.
        UnityNativeAdHandler nativeAd = new UnityNativeAdHandler(activity, new NativeAd());
        // Tracks whether the activity is stopped, so that resume and destroy can first take the
        // lifecycle steps they require.
        boolean stopped = false;
        // e.g. -Dcalls="purchase 1; pause" yields "purchase" with rest "1", then "pause"; an unset
        // property gives one empty call, which is skipped.
        for (String call : System.getProperty("calls", "").split(";")) {
            // A limit of 2 keeps the arguments as one string, spaces included, for methods that
            // take the whole text.
            String[] words = call.trim().split("\\s+", 2);
            String name = words[0];
            String rest = words.length > 1 ? words[1] : "";
            if (name.isEmpty()) continue;
            System.out.println("> " + call.trim());
            if (name.equals("pause")) {
                game.pause().stop();
                stopped = true;
            } else if (name.equals("resume")) {
                // A stopped activity must restart before it can resume.
                if (stopped) game.restart();
                game.resume();
                stopped = false;
            } else if (name.equals("destroy")) {
                // Destroy is only valid after stop, so a running activity is paused and stopped
                // first.
                if (!stopped) game.pause().stop();
                game.destroy();
            } else if (name.equals("alarm")) {
                ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
                for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                    alarms.fireAlarm(alarm);
                }
            } else if (name.equals("pref")) {
                // The limit of 3 keeps spaces inside VALUE; e.g. "pref P setting_notify 1" stores
                // the int 1, and up to nine digits always fit an int, since 999999999 <
                // 2147483647.
                String[] pref = rest.split("\\s+", 3);
                SharedPreferences.Editor editor = app.getSharedPreferences(pref[0], 0).edit();
                if (pref[2].matches("-?\\d{1,9}")) {
                    editor.putInt(pref[1], Integer.parseInt(pref[2]));
                } else {
                    // Any other value is URL-encoded, as the player prefs expect, e.g. x,5 becomes
                    // x%2C5.
                    editor.putString(pref[1], URLEncoder.encode(pref[2], "UTF-8"));
                }
                editor.commit();
            } else if (name.equals("native")) {
                // The first word names the handler's method and the remainder is its argument
                // text.
                words = rest.split("\\s+", 2);
                invoke(nativeAd, words[0], words.length > 1 ? words[1] : "");
            } else {
                invoke(activity, name, rest);
                // runCommand's output is logged from another thread, so this waits up to ten
                // seconds for it before reporting.
                if (name.equals("runCommand")) GameTestBase.awaitLogs("successMsg");
            }
            report();
        }
    }

    private static void invoke(Object target, String name, String rest) throws Exception {
        // Scans the public methods for the first one whose name and parameters fit; getMethods
        // returns them in no set order. A single String parameter receives the whole unsplit text.
        // Otherwise the word count must equal the parameter count, e.g. "purchase 1" calls
        // purchase(int) with 1, and parseBoolean yields true only for "true" in any case.
        String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name)) continue;
            Object[] values;
            if (types.length == 1 && types[0] == String.class) {
                values = new Object[] {rest};
            } else if (types.length == args.length) {
                values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == int.class ? Integer.parseInt(args[i])
                            : types[i] == boolean.class ? Boolean.parseBoolean(args[i]) : args[i];
                }
            } else {
                continue;
            }
            Object result = method.invoke(target, values);
            // Prints the return value only for non-void methods, null included.
            if (method.getReturnType() != void.class) System.out.println("  = " + result);
            return;
        }
        // Reached when no method matches the name, or none matches the number of words.
        System.out.println("  no such call");
    }

    /** Prints what happened since the last report, launching the app's activities that were started. */
    private void report() {
        // Runs the main-thread work posted so far, so that its output is part of this report.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            if (item.tag.equals("Unity")) {
                System.out.println("  engine <- " + item.msg);
            } else if (LOG_TAGS.contains(item.tag)) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        // If several toasts appeared since the last report, only the latest one's text is printed.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (shown.add(n)) {
                System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        Intent intent;
        // Drains the intents of started activities: an implicit one is printed as its action and
        // data, while one naming a class is launched with that intent if the class is on the
        // classpath.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  started: " + (intent.getComponent() != null
                    ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData()));
            if (intent.getComponent() != null) {
                try {
                    Class<? extends Activity> cls =
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("launch " + cls.getSimpleName());
                    Robolectric.buildActivity(cls, intent).setup();
                    // Reports the new activity at once, so anything it starts is handled before
                    // the remaining intents in this loop.
                    report();
                } catch (ClassNotFoundException e) {
                    System.out.println("  (not this app's)");
                }
            }
        }
    }
}
