/*
 * Immutable pair holding a notification's title and content text, both set once at construction.
 */
package com.yx.sniperkiller;

public class NotificationInfo {
    public final String title;
    public final String content;

    public NotificationInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
