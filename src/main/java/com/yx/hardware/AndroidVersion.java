/*
 * Reports the device's API level, either as the raw number or as a test for being above 23.
 */
package com.yx.hardware;

import android.os.Build;

public class AndroidVersion {
    public static int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean IsHigherThan23() {
        return Build.VERSION.SDK_INT > 23;
    }
}
