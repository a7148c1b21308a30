/*
 * Keeps the host activity, the message handler and the display metrics in static fields, and runs
 * the ad overlay through the activity lifecycle. onCreate must come first. It records the
 * activity, measures the display, looks up the overlay layout ids and posts CREATE_FEATURE_VIEW,
 * so PlatformHandler inflates the overlay later on its looper. The pause, resume and destroy calls
 * pass through to the AdView nested in the overlay.
 */
package com.doodlemobile.platformmini;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

public class Platform {
	public static final int START_MOREGAMES_ACTIVITY = 2;
	public static final int CREATE_FEATURE_VIEW = 4;
	public static final int SHOW_FEATURE_VIEW = 5;
	public static final int CLOSE_FEATURE_VIEW = 6;

	private static String TAG = "DoodlePlatform";

	private static Handler handler;
	private static Activity activity;
	private static DisplayMetrics metrics;
	public static boolean fvShouldShow;

	private static boolean isLandscape;

	public static void onCreate (Activity act, boolean isLandscape) {
		if (act == null) {
			throw new RuntimeException("Platform init failed: activity can't be null");
		}

		// The new instance is not kept; it is built only for whatever its constructor does with
		// the activity.
		new DGlobalPrefences(act);

		activity = act;
		Platform.isLandscape = isLandscape;
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		handler = new PlatformHandler(activity);

		Log.w(TAG, "Platform init wp: " + metrics.widthPixels + ", Platform hp: " + metrics.heightPixels);

		String packageName = activity.getPackageName();

		Resources.featureViewR = activity.getResources().getIdentifier("dm_featureview", "layout", packageName);
		Resources.admobViewR = activity.getResources().getIdentifier("dm_admob", "layout", packageName);

		// getIdentifier returns 0 when no layout has that name, so without dm_admob the
		// dm_featureview layout is inflated instead.
		if (Resources.admobViewR == 0) Resources.admobViewR = Resources.featureViewR;

		// This returns the handler made above. Posting defers inflation until that handler's
		// looper processes the message.
		Handler handler = getHandler(activity);
		handler.sendEmptyMessage(CREATE_FEATURE_VIEW);
	}

	public static void onStart() {

	}

	public static void onStop() {

	}

	public static void onPause() {
		if (Resources.featureView!=null) {
			// Assumes a fixed nesting: the overlay is a RelativeLayout whose first child is a
			// RelativeLayout whose first child may be the AdView.
			View view = ((RelativeLayout) ((RelativeLayout)Resources.featureView).getChildAt(0)).getChildAt(0);
			if (view instanceof AdView) {
				((AdView) view).pause();
			}
		}
	}

	public static void onResume() {
		if (Resources.featureView!=null) {
			View view = ((RelativeLayout) ((RelativeLayout)Resources.featureView).getChildAt(0)).getChildAt(0);
			if (view instanceof AdView) {
				((AdView) view).resume();
			}
		}
	}

	public static void onDestroy() {
		try {
			fvShouldShow = false;

			// This must run before the handler is nulled, because clearMessage removes nothing
			// once handler is null.
			clearMessage();

			handler = null;
			activity = null;

			if (Resources.featureView!=null) {
				View view = ((RelativeLayout) ((RelativeLayout)Resources.featureView).getChildAt(0)).getChildAt(0);
				if (view instanceof AdView) {
					((AdView) view).destroy();
				}

				((ViewManager) Resources.featureView.getParent()).removeView(Resources.featureView);
				Resources.featureView = null;
			}

			// Clearing the ids means a later onCreate has to look them up again.
			Resources.featureViewR = 0;
			Resources.admobViewR = 0;
			Log.d(TAG, "onDestroy");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void clearMessage () {
		int[] messages = {
				CREATE_FEATURE_VIEW,
				SHOW_FEATURE_VIEW,
				CLOSE_FEATURE_VIEW,
				START_MOREGAMES_ACTIVITY
		};

		for (int i = 0; i < messages.length; i ++) {
			if (handler != null) {
				handler.removeMessages(messages[i]);
			}
		}
	}

	public static Activity getActivity () {
		return activity;
	}

	/**
	 * The activity argument is used only when no handler exists, such as after onDestroy.
	 */
	public static Handler getHandler(Activity activity) {
		if (handler == null) {
			handler = new PlatformHandler(activity);
		}

		return handler;
	}

	/**
	 * Swaps the shared metrics object in place, so the change persists. In landscape a 1080x1920
	 * reading becomes 1920x1080.
	 */
	public static DisplayMetrics getMetrics() {
		if (isLandscape) {
			if (metrics.widthPixels < metrics.heightPixels) {
				int tmp = metrics.widthPixels;
				metrics.widthPixels = metrics.heightPixels;
				metrics.heightPixels = tmp;
			}
		}

		return metrics;
	}
}
