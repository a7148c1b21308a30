// Stand-in for the ad mediation SDK (no ad network is reached): the listener's first video and
// interstitial configs "load" on the main looper and are reported ready; showing one plays it at
// once (start, then closed) and loads the next.
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class DoodleAds {
    private static final String TAG = "DoodleAds";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static DoodleAdsListener listener;
    private static AdsType videoReady;
    private static AdsType interstitialReady;

    public static void onCreate(Activity activity, DoodleAdsListener adsListener, Set<String> sdkClassNames) {
        Log.d(TAG, "onCreate with " + sdkClassNames);
        onCreate(activity, adsListener);
    }

    public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
        listener = adsListener;
        loadVideo();
        loadInterstitial();
    }

    private static void loadVideo() {
        DAdsConfig[] configs = listener.getVideoAdsConfigs();
        if (configs.length == 0) return;
        final DoodleAdsListener l = listener;
        main.post(() -> {
            if (listener != l) return;
            videoReady = configs[0].type;
            l.onVideoAdsReady(videoReady);
        });
    }

    private static void loadInterstitial() {
        DAdsConfig[] configs = listener.getInterstitialConfigs();
        if (configs.length == 0) return;
        final DoodleAdsListener l = listener;
        main.post(() -> {
            if (listener != l) return;
            interstitialReady = configs[0].type;
            l.onInterstitialAdLoaded();
        });
    }

    public static boolean isVideoAdsReady() {
        return videoReady != null;
    }

    public static void showVideoAds() {
        if (videoReady == null) {
            Log.d(TAG, "no video ready");
            return;
        }
        AdsType type = videoReady;
        videoReady = null;
        listener.onVideoShowStart(type);
        listener.onVideoAdsClosed(type);
        loadVideo();
    }

    public static boolean hasInterstitialAdsReady() {
        return interstitialReady != null;
    }

    public static void showInterstitial() {
        if (interstitialReady == null) {
            Log.d(TAG, "no interstitial ready");
            return;
        }
        AdsType type = interstitialReady;
        interstitialReady = null;
        listener.onInterstitialAdShowed(type);
        listener.onInterstitialAdClosed();
        loadInterstitial();
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onDestroy() {
        listener = null;
        videoReady = null;
        interstitialReady = null;
    }
}
