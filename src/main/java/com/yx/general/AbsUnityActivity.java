/*
 * Base game activity that forwards each lifecycle callback to the shared UnityHandler and, when
 * isPlatform() is true, to Platform. It also gates ads: interstitials go through DoodleAds, and
 * feature views are shown or hidden by messages sent to Platform's handler. The ad-free flag and
 * other boolean preferences are stored as 0/1 ints in the SharedPreferences file named by
 * PACKAGE_NAME. onCreate reads isAdFree before any feature view is created, and every later ad
 * check depends on that cached value. Subclasses supply ids and feature switches through the
 * abstract methods.
 */
package com.yx.general;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.platformmini.MoreGamesActivity;
import com.doodlemobile.platformmini.Platform;
import com.yx.hardware.AndroidVersion;
import com.yx.uabridge.UnityHandler;

import java.io.File;
import java.util.Map;

public abstract class AbsUnityActivity extends UnityPlayerActivity {
	/**
	 * Position codes accepted by showFeatureviewRect: 1 to 3 are landscape slots and 11 to 12 are
	 * portrait slots.
	 */
	public static final int LAND_BOTTOM = 1;
	public static final int LAND_BOTTOM_LEFT = 2;
	public static final int LAND_TOP_RIGHT = 3;
	public static final int PORT_BOTTOM = 11;
	public static final int PORT_TOP = 12;
	
	
	
	/**
	 * Name of the SharedPreferences file used by every preference getter and setter here. Because
	 * it is a mutable static, changing it affects all later reads and writes.
	 */
	public static String PACKAGE_NAME = "com.yx.mannequin";
	
	protected UnityHandler unityHandler=UnityHandler.getInstance();
	
	abstract public String getFlurryId();
	abstract public boolean isFlurry();
	abstract public String getTapjoyAppId();
	abstract public String getTapjoySecretKey();
	abstract public boolean isTapjoy();
	abstract public boolean isPlatform();
	abstract public boolean isShowAds();
	abstract public boolean isLandscape();
	abstract public boolean isTestTime();
	public void getTestServerTime(){};
	public void getServerTime(){};
	abstract public String getGAId();
	public void logEvent(String id){};
	public void logEvent(String id,Map<String, String> map){};
	abstract public String[] getSkuId(); 
	abstract public String getPurchaseId();
	abstract public String getAdmobId();
	
	
	
	
	/**
	 * The first call only clears isFirst and shows nothing. The second and every later call shows
	 * an interstitial, so two calls give one ad.
	 */
	public void showAds() {
		
		Log.d("Platform","showAds");
		if (isFirst)
			isFirst = false;
		else
		{
			DoodleAds.showInterstitial();

		}
	}
	public void hideAds() {
		

	}
	public void showExitAds(){
	}
	public void hideExitAds(){
	}
	private boolean isFirst = true;
	/**
	 * Loaded from preferences in onCreate and changed by setAdFree. When true it blocks the
	 * interstitial-ready check and the feature view.
	 */
	protected boolean isAdFree;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AbsAlarmReceiver.Register(this);
		NotificationHelper.clearNotification(this);
		// Platform failures are logged and swallowed here, so the keep-screen-on flag below is
		// still set.
		try {
			// Read before Platform is set up, so the feature view is created only when the user is
			// not ad-free.
			isAdFree = getAdFree();
		
			if (isPlatform()) {
				Platform.onCreate(this, true);
				if (!isAdFree) {
					Platform.getHandler(this).sendEmptyMessage(Platform.CREATE_FEATURE_VIEW);
				
				}

			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		unityHandler.sendMessage(UnityHandler.Message.onStart);
		try {
		
			if (isPlatform()) {
				Platform.onStart();

			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		unityHandler.sendMessage(UnityHandler.Message.onResume);
		try {
			
			if (isPlatform()) {
				Platform.onResume();

			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		unityHandler.sendMessage(UnityHandler.Message.onPause);
		try {
			
			if (isPlatform()) {
				Platform.onPause();
			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		unityHandler.sendMessage(UnityHandler.Message.onStop);
		try {
			
			if (isPlatform()) {
				Platform.onStop();

			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unityHandler.sendMessage(UnityHandler.Message.onDestroy);
		try {
			
			if (isPlatform()) {
				Platform.onDestroy();

			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}
		// Removes the keep-screen-on flag that onCreate added.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	

	/**
	 * Returns false when the platform or ads are off, when the user is ad-free, or when any call
	 * throws. Otherwise it returns whatever DoodleAds reports.
	 */
	public boolean isFullScreenSmallIsReady() {
		try {
			
			if (isPlatform() && isShowAds()) {
				if (isAdFree)
					return false;
				return DoodleAds.hasInterstitialAdsReady();

			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}
		return false;

	}

	
	public boolean isFullScreenSmallIsShowing() {
		try {
			
			if (isPlatform()) {
				if (isShowAds()) {
					
				}
			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}
		return false;

	}

	public boolean isFullScreenShowing() {
		try {
		
			if (isPlatform()) {
				if (isShowAds()) {
					
				}
			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}
		return false;
	}

	
	

	public void showFeatureview() {
		try {

			
			if (isPlatform() && isShowAds() && !isAdFree) {
				Message msg = Platform.getHandler(this)
						.obtainMessage(Platform.SHOW_FEATURE_VIEW);
				Platform.getHandler(this).sendMessage(msg);
			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}
	}
	
	/**
	 * The rectangles fit a 480 by 800 portrait or 800 by 480 landscape space. For example,
	 * PORT_BOTTOM gives (0,720)-(480,800), an 80-pixel strip at the bottom. Any other code sends
	 * no message.
	 */
	public void showFeatureviewRect(int rect)
	{
		try {

			
			if (isPlatform() && isShowAds() && !isAdFree) {
				switch(rect){
				case PORT_BOTTOM:
					Message.obtain(Platform.getHandler(this),Platform.SHOW_FEATURE_VIEW,new Rect(0,720,480,800)).sendToTarget();
					break;
				case PORT_TOP:
					Message.obtain(Platform.getHandler(this),Platform.SHOW_FEATURE_VIEW,new Rect(0,0,480,80)).sendToTarget();
					break;
					
				case LAND_BOTTOM:
					Message.obtain(Platform.getHandler(this),Platform.SHOW_FEATURE_VIEW,new Rect(200,400,600,480)).sendToTarget();
					break;
				case LAND_BOTTOM_LEFT:
					Message.obtain(Platform.getHandler(this),Platform.SHOW_FEATURE_VIEW,new Rect(0,400,500,480)).sendToTarget();
					break;
				case LAND_TOP_RIGHT:
					Message.obtain(Platform.getHandler(this),Platform.SHOW_FEATURE_VIEW,new Rect(350,0,800,80)).sendToTarget();

				}
				
			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}
	}
	
	public void hideFeatureview() {
		Log.v("sniper", "hide feature view");
		try {
		
			
			
			// Unlike the show methods, hiding does not check isAdFree, so a close message is still
			// sent for an ad-free user.
			if (isPlatform() && isShowAds()) {
				Message msg = Platform.getHandler(this).obtainMessage(Platform.CLOSE_FEATURE_VIEW);
				Platform.getHandler(this).sendMessage(msg);
			}
		} catch (Exception e) {
			Log.d("Platform e", String.valueOf(e));

		}
	}
	
	public int getAndroidVersion()
	{
		return AndroidVersion.getVersion();
	}

	/**
	 * Any exception from AppHelper.rate is ignored without logging.
	 */
	public void rate(String pkgName){
		try{
			AppHelper.rate(this, pkgName);
		}catch (Exception e){
			
		}
	}
	
	public void moreGames()
	{
		try{
			if(isPlatform())
			{
				Intent intent = new Intent(
						Platform.getActivity(),
						MoreGamesActivity.class);
		
				Platform.getActivity().startActivity(intent);

			}
		}catch (Exception e){
			Log.d("Platform e", String.valueOf(e));
		}
	}
	
	
	/**
	 * Only a stored int of 1 reads as true. A missing key, any other value, or an exception reads
	 * as false.
	 */
	public boolean getAdFree() {
		try{
			SharedPreferences p = getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
			return p.getInt("adFree",0)==1?true:false;
		}catch	 (Exception e){
			return false;
		}
	}

	/**
	 * commit writes synchronously. The cached field changes only if the write call did not throw.
	 */
	public void setAdFree(boolean isAdFree) {
		try{
			SharedPreferences p = getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
			p.edit().putInt("adFree", isAdFree?1:0).commit();
			this.isAdFree = isAdFree;
			
		}
		catch(Exception e){
			
		}
	}
	
	
	/**
	 * Uses the same file and 0/1 encoding as the ad-free flag, so getPref("adFree") returns the
	 * same answer as getAdFree.
	 */
	public boolean getPref(String key){
		try{
			SharedPreferences p = getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
			return p.getInt(key,0)==1?true:false;
		}catch	 (Exception e){
			return false;
		}
	}
	
	public void setPref(String key, boolean isSet) {
		try{
			SharedPreferences p = getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
			p.edit().putInt(key, isSet?1:0).commit();
		}catch	 (Exception e){
		}
	}


	

	public void getTime() {
		Log.v("sniper", "call get time");
		if (isTestTime())
			getTestServerTime();
		else
			getServerTime();

	}
	
	
	/**
	 * Returns true if either the mobile or the Wi-Fi network is CONNECTED. Other network types are
	 * not checked, and a null NetworkInfo counts as not connected.
	 */
	public boolean isNetworkOk()
	{
	    ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
	    NetworkInfo mobNetInfo=  connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);   
	    NetworkInfo wifiNetInfo=  connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
	    if((mobNetInfo !=null && mobNetInfo.getState()==NetworkInfo.State.CONNECTED)
	    		||(wifiNetInfo !=null && wifiNetInfo.getState()==NetworkInfo.State.CONNECTED)){
	    	return true;
	    }     
	    return false; 
	}
	
	/**
	 * Uses the app's external files directory when storage is mounted and that directory exists.
	 * Otherwise it falls back to the internal files directory.
	 */
	public String getStorageRoot()
	{
		String ret=null;
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		File externalDir = getExternalFilesDir(null);
		if (sdCardExist && externalDir != null) {
			ret = externalDir.toString();
		}else{
			ret =getFilesDir().toString();
		}
				
		return ret;
	}
	
	public void clearNotification()
	{
		NotificationHelper.clearNotification(this);
		
	}
	
	/**
	 * Runs on a new thread so the caller does not wait. The command is prefixed with "shell ", and
	 * both result messages are logged at error level whatever the outcome.
	 */
	public void runCommand(String cmd){
		final String command = cmd;
		new Thread(new Runnable(){
			@Override
			public void run() {
		        ShellUtils.CommandResult r = ShellUtils.execCommand("shell "+command, false);
		        Log.e("errorMsg",r.errorMsg);
		        Log.e("successMsg",r.successMsg);
		        
			}
			
		}).start();
	}
}
