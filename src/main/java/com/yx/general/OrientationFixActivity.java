/*
 * Shows a transparent activity that requests landscape orientation and finishes itself 200 ms
 * later. The Handler is created in onCreate on the UI thread, so the delayed finish also runs
 * there.
 */
package com.yx.general;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;

public class OrientationFixActivity extends Activity{
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	       
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        Handler mHandler = new Handler();
	        mHandler.postDelayed(new Runnable() {
	
	            @Override
	            public void run() {
	                finish();
	
	            }
	        }, 200);
	
	    }
}
