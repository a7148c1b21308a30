// Stand-in for the next-gen Google Mobile Ads native ad (no ad server is reached): it logs the
// signals it is given under tag "NativeAd" and records its impression once.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.os.Bundle;
import android.util.Log;

public class NativeAd {
    private static final String TAG = "NativeAd";
    private boolean impressionRecorded;

    public void reportTouchEvent(Bundle signals) {
        Log.d(TAG, "touch " + signals);
    }

    /** True for the first impression only. */
    public boolean recordImpression(Bundle signals) {
        Log.d(TAG, "impression " + signals);
        boolean first = !impressionRecorded;
        impressionRecorded = true;
        return first;
    }

    public void performClick(Bundle signals) {
        Log.d(TAG, "click " + signals);
    }

    void recordEvent(Bundle signals) {
        Log.d(TAG, "event " + signals);
    }
}
