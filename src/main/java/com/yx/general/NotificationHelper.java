/*
 * Builds and posts local notifications through NotificationManager. The overload taking resource
 * ids resolves both texts and delegates with number 0. On API 26 and above the full overload first
 * registers the channel "game", named after the app, and builds from it through
 * NotificationApiHelper; older versions use the plain builder. clearNotification cancels every
 * notification this app has posted.
 */
package com.yx.general;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.yx.sniperkiller.GameActivity;
import com.yx.sniperkiller.NotificationApiHelper;
import com.yx.sniperkiller.R;

/**
 * Posts the game's local notifications. Each one opens the game; a notification with the same id
 * replaces the one shown before.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "game";

    public static void clearNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void showNotification(Context context, int id, int titleRes, int contentRes) {
        showNotification(context, id, 0, context.getString(titleRes), context.getString(contentRes));
    }

    /** number is the count shown with the notification; 0 shows none. */
    public static void showNotification(Context context, int id, int number, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering on every post keeps one channel, because creating a channel whose id
            // already exists does not add a second one.
            manager.createNotificationChannel(NotificationApiHelper.createChannel(
                    CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = NotificationApiHelper.createBuilder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, GameActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id doubles as the request code, so each id gets its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes the intent of an existing one with that id.
        PendingIntent open = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.mipmap.app_push_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setNumber(number)
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
