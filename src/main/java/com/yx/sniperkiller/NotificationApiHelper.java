/*
 * Static helpers that wrap the NotificationChannel and the channel-based Notification.Builder
 * constructors, both of which need API 26 or later, so callers must check the version first.
 */
package com.yx.sniperkiller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;

public final class NotificationApiHelper {
    public static void reserved() {
    }

    public static void reserved1() {
    }

    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
