/*
 * Runs the Platform message codes on its looper. It creates, positions, shows and hides the
 * overlay stored in Resources.featureView, and it opens MoreGamesActivity. Caller rectangles are
 * given in an 800x480 landscape or 480x800 portrait design space, and the scale factors turn them
 * into real pixels. Platform.fvShouldShow, set by the show and close messages, also decides
 * visibility when an ad finishes loading.
 */
package com.doodlemobile.platformmini;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PlatformHandler extends Handler {
    private String TAG = "DoodlePlatform";

    private Activity activity;
    private float scaleX;
    private float scaleY;

    public PlatformHandler(Activity a){
        super();
        scaleX = 0.0f;
        scaleY = 0.0f;
        activity = a;
        // With no activity both scales stay 0, so any positioned box gets zero size.
        if(activity == null)
            return;

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including system bar areas.
        display.getRealMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The longer side maps to 800, e.g. 1920x1080 gives scaleX 2.4 and scaleY 2.25.
        if(screenWidth > screenHeight){
            scaleX = screenWidth / 800.0f;
            scaleY = screenHeight / 480.0f;
        }else{
            scaleX = screenWidth / 480.0f;
            scaleY = screenHeight / 800.0f;
        }
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case Platform.START_MOREGAMES_ACTIVITY:
                startMoreGamesActivity();
                break;
            case Platform.CREATE_FEATURE_VIEW:
                createFeatureView();
                break;
            case Platform.SHOW_FEATURE_VIEW:
                // The flag is set before showing, so an ad that loads later keeps the overlay
                // visible.
                Platform.fvShouldShow = true;

                // obj carries the design-space Rect, arg1 a RelativeLayout rule for horizontal
                // placement and arg2 a rule for vertical anchoring.
                if(m.obj != null && m.obj instanceof Rect){
                    showFeatureView((Rect)m.obj, m.arg1, m.arg2);
                }else{
                    Log.d(TAG,	"no param");
                    showFeatureView();
                }

                break;
            case Platform.CLOSE_FEATURE_VIEW:
                Platform.fvShouldShow = false;
                closeFeatureView();
                break;
            default:
                break;
        }
    }

    private void closeFeatureView(){
        if(Resources.featureView != null){
            Resources.featureView.setVisibility(View.GONE);
        }
    }

    private void showFeatureView(){
        try{
            if(Resources.featureView != null){
                Resources.featureView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFeatureView(Rect rect, int gravity, int anchor){
        if(Resources.featureView != null){
            Resources.featureView.setVisibility(View.VISIBLE);

            View v = ((RelativeLayout)Resources.featureView).getChildAt(0);
            if(v != null){
                // Example with scales 2.4 and 2.25: Rect(100,380,500,460) gives a 960x180 box with
                // left margin 240 and top margin 855.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)((rect.right - rect.left) * scaleX), (int)((rect.bottom - rect.top) * scaleY));
                lp.topMargin = (int)(rect.top * scaleY);
                lp.leftMargin = (int)(rect.left * scaleX);
                v.setLayoutParams(lp);

                v = ((RelativeLayout)v).getChildAt(0);
                if(v != null){
                    RelativeLayout.LayoutParams admobLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // A 0 argument is replaced by a default, so the ad sits bottom-aligned and
                    // horizontally centred inside the box.
                    if(anchor == 0)	anchor = RelativeLayout.ALIGN_PARENT_BOTTOM;
                    if(gravity == 0) gravity = RelativeLayout.CENTER_HORIZONTAL;

                    admobLP.addRule(gravity);
                    admobLP.addRule(anchor);
                    v.setLayoutParams(admobLP);
                }
            }
        }
    }

    private void createFeatureView(){
        try {
            LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Resources.featureView = li.inflate(Resources.admobViewR, null);

            if (Resources.featureView != null) {
                View v = ((RelativeLayout) ((RelativeLayout)Resources.featureView).getChildAt(0)).getChildAt(0);

                if(v != null) {
                    Log.d(TAG, "createFeatureView, request ");
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    // The cast assumes the innermost child is an AdView. If the cast fails, the
                    // catch below skips adding the overlay.
                    AdView adView = (AdView)v;
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            if (Resources.featureView != null) {
                                // Applies the latest flag at load time, so an overlay closed while
                                // loading stays hidden.
                                Resources.featureView.setVisibility(Platform.fvShouldShow ? RelativeLayout.VISIBLE : RelativeLayout.GONE);
                            }

                            Log.d(TAG, "createFeatureView, onAdLoaded ");
                        }
                    });
                    adView.loadAd(adRequest);
                }

                // The overlay spans the whole window; only the inner box is sized, by
                // showFeatureView.
                activity.addContentView(Resources.featureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startMoreGamesActivity() {
        try {
            Intent intent = new Intent(activity, MoreGamesActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw e;
        }
    }
}
