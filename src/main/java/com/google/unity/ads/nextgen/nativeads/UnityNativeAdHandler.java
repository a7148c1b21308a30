/*
 * Passes JSON signal strings from the caller to a NativeAd, turning each into a Bundle with
 * NativePluginUtils.jsonToBundle and running the ad call on the activity's UI thread. Touch, click
 * and event reports are queued and return at once. recordImpression instead blocks its caller
 * until the UI thread reports a result or four seconds pass. recordEvent finds the ad's
 * recordEvent(Bundle) method by reflection, and getAssetIDMappings returns a fixed name-to-ID
 * table as JSON.
 */
package com.google.unity.ads.nextgen.nativeads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.unity.ads.NativePluginUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class UnityNativeAdHandler {

  /**
   * Class name that recordEvent loads at runtime to look up the recordEvent method by reflection.
   */
  private static final String NATIVE_AD_CLASS =
      "com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd";
  final NativeAd nativeAd;
  private final Activity activity;

  public UnityNativeAdHandler(Activity activity, NativeAd nativeAd) {
    this.activity = activity;
    this.nativeAd = nativeAd;
  }

  public void reportTouchEvent(final String adSignalJson) {
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            Bundle signals = NativePluginUtils.jsonToBundle(adSignalJson);
            nativeAd.reportTouchEvent(signals);
          }
        });
  }

  /**
   * Waits up to 4 seconds for the UI thread to run the task. If called on the UI thread itself,
   * runOnUiThread runs the task at once, so get returns without waiting.
   */
  public boolean recordImpression(final String adSignalJson) {
    FutureTask<Boolean> impressionTask =
        new FutureTask<>(
            new Callable<Boolean>() {
              @Override
              public Boolean call() {
                Bundle signals = NativePluginUtils.jsonToBundle(adSignalJson);
                return nativeAd.recordImpression(signals);
              }
            });

    activity.runOnUiThread(impressionTask);

    // Stays false when the wait is interrupted, the ad call throws, or 4 seconds pass, so any of
    // these reads as an impression that was not recorded.
    boolean impressionResult = false;
    try {
      impressionResult = impressionTask.get(4, TimeUnit.SECONDS);
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      Log.e("AdsUnity", String.format("Failed to get impression result: %s", e.getLocalizedMessage()));
    }
    return impressionResult;
  }

  public void performClick(final String adSignalJson) {
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            Bundle signals = NativePluginUtils.jsonToBundle(adSignalJson);
            nativeAd.performClick(signals);
          }
        });
  }

  /**
   * Serialized as one JSON object, for example {"Headline":"3001", ...}, with every value a
   * string.
   */
  public String getAssetIDMappings() {
    HashMap<String, String> assetMappings = new HashMap<>();

    // These AssetIDs and their values always stay constant
    assetMappings.put("Headline", "3001");
    assetMappings.put("CallToAction", "3002");
    assetMappings.put("Icon", "3003");
    assetMappings.put("Body", "3004");
    assetMappings.put("Advertiser", "3005");
    assetMappings.put("Store", "3006");
    assetMappings.put("Price", "3007");
    assetMappings.put("StarRating", "3009");
    assetMappings.put("Image", "3010");
    assetMappings.put("AdChoices", "3011");

    Gson gson = new Gson();
    return gson.toJson(assetMappings);
  }

  public void recordEvent(final String adSignalJson) {
    // A null or empty signal string returns before anything is posted to the UI thread.
    if (Strings.isNullOrEmpty(adSignalJson)) {
      return;
    }

    activity.runOnUiThread(
        () -> {
          Bundle signals = NativePluginUtils.jsonToBundle(adSignalJson);
          try {
            Class<?> recordEventClass = Class.forName(NATIVE_AD_CLASS);
            // getDeclaredMethod finds only a method declared on that class itself. setAccessible
            // lets it be called even if it is not public, and any lookup or invoke failure is only
            // logged.
            Method recordEventMethod = recordEventClass.getDeclaredMethod("recordEvent", Bundle.class);
            recordEventMethod.setAccessible(true);
            recordEventMethod.invoke(nativeAd, signals);
          } catch (ReflectiveOperationException e) {
            Log.e("AdsUnity", String.format("Failed to record event: %s", e.getLocalizedMessage()));
          }
        });
  }
}
