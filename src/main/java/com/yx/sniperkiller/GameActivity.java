/*
 * Hosts the Unity game and connects it to ads and in-app billing. onCreate hides the system bars,
 * starts Mobile Ads and then DoodleAds, and builds the DoodleStore from the SKU list. The is and
 * get overrides hand fixed settings to the base class and the ad library. DoodleAds reports back
 * through the listener methods, and a few of them forward events to the Unity object named in
 * AdsHandlerName. Unity buys products by SKU index through purchase and learns of success through
 * onPurchaseSuccess with the same index, while each pause reschedules the reminder alarms.
 */
package com.yx.sniperkiller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.DoodleStore;
import com.doodlemobile.helper.AdFormatType;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.DoodleAdsMaxAmazonListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.unity3d.player.UnityPlayer;
import com.yx.general.AbsUnityActivity;
import com.yx.general.DoodleGood;
import com.yx.general.OrientationFixActivity;
import com.yx.hardware.AndroidVersion;
import com.yx.uabridge.UnityHandler;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GameActivity extends AbsUnityActivity implements DoodleAdsListener {
    /**
     * Fixed switches read by isPlatform, isLandscape, isShowAds, isTapjoy and isTestTime; being
     * final constants, they are set at build time and cannot change while the app runs.
     */
    private static final boolean sIsPlatform = true;
    private static final boolean sIsFlurry = true;
    private static final boolean sIsLandScape = true;
    private static final boolean sIsShowAds = true;
    private static final boolean sIsTapjoy = true;
    private static final boolean sIsTestTime = false;
    private static final String sAdmobId = "YOUR_ADMOB_AD_UNIT_ID";
    private static final String sFlurryId = "YOUR_FLURRY_API_KEY";
    private static final String sGAId = "";
    private static final String sPurchaseId =
            "YOUR_BILLING_PUBLIC_KEY";
    private static final String sTapjoyAppId = "YOUR_TAPJOY_APP_ID";
    private static final String sTapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";

    /**
     * The index order here is the contract with Unity: purchase and onPurchaseSuccess take an
     * index into this array, and CreateGoods gives each DoodleGood the same index. Reordering
     * entries changes what every index buys; for example, 0 is bucks_01, 6 is golds_01 and 12 is
     * lto_01.
     */
    private static final String[] sSkuId = {
            "bucks_01", "bucks_02", "bucks_03", "bucks_04", "bucks_05", "bucks_06",
            "golds_01", "golds_02", "golds_03", "golds_04", "golds_05", "golds_06",
            "lto_01", "lto_02", "lto_03", "lto_04"
    };

    /**
     * GameObject and method names passed to UnityPlayer.UnitySendMessage; they must match the
     * object and methods in the Unity scene, or the game never receives the ad events.
     */
    private static String AdsHandlerName = "UnityHandler";
    private static String ADS_READY = "UnityAdsReady";
    private static String ADS_ERROR = "UnityAdsError";
    private static String ADS_START = "UnityAdsStart";
    private static String ADS_FINISH = "UnityAdsFinish";

    /**
     * Both are built by CreateGoods during onCreate, and onResume, onDestroy, purchase and the
     * consume listener all dereference them.
     */
    private DoodleGood[] goods;
    private DoodleStore store;

    public String getUnityAdsGameId() {
        return "YOUR_UNITY_GAME_ID";
    }

    public String getAdmobAdsGameId() {
        return "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    }

    @Override
    public boolean isFlurry() {
        if (AndroidVersion.IsHigherThan23()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public String getFlurryId() {
        return sFlurryId;
    }

    @Override
    public String getPurchaseId() {
        return sPurchaseId;
    }

    @Override
    public String[] getSkuId() {
        return sSkuId;
    }

    @Override
    public String getAdmobId() {
        return sAdmobId;
    }

    @Override
    public DAdsConfig[] getInterstitialConfigs() {
        return new DAdsConfig[] {
        };
    }

    @Override
    public DAdsConfig[] getVideoAdsConfigs() {
        // One AdMob rewarded-video source, keyed by the unit ID from getAdmobAdsGameId; the
        // interstitial and banner lists are empty.
        return new DAdsConfig[] {
                new DAdsConfig(AdsType.Admob, getAdmobAdsGameId(), "rewardedVideo")
        };
    }

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        return new BannerConfig[]{

        };
    }


    @Override
    public String getGAId() {
        return sGAId;
    }

    @Override
    public boolean isPlatform() {
        return sIsPlatform;
    }

    @Override
    public boolean isLandscape() {
        return sIsLandScape;
    }

    @Override
    public boolean isShowAds() {
        return sIsShowAds;
    }

    @Override
    public boolean isTapjoy() {
        return sIsTapjoy;
    }

    @Override
    public String getTapjoyAppId() {
        return sTapjoyAppId;
    }

    @Override
    public String getTapjoySecretKey() {
        return sTapjoySecretKey;
    }

    @Override
    public boolean isTestTime() {
        return sIsTestTime;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onVideoAdsSkipped(AdsType adsType) {
        Log.d("DoodleAds", "video skipped");
        // A skip is reported through the error method rather than the finish method, so the game
        // treats it like a failed ad. The argument is the AdsType as text, or "null" if none was
        // given.
        UnityPlayer.UnitySendMessage(AdsHandlerName, ADS_ERROR, "" + adsType);
    }

    @Override
    public void onBannerClicked(AdsType adsType) {

    }

    @Override
    public void onVideoAdsClosed(AdsType adsType) {
                Log.d("DoodleAds", "video closed");
        // The orientation is refreshed before Unity hears ADS_FINISH, so on devices above API 35
        // OrientationFixActivity is already launched when the game resumes.
        forceRefreshActivityOrientation();
                UnityPlayer.UnitySendMessage(AdsHandlerName, ADS_FINISH, "" + adsType);

    }

    /**
     * Does something only on SDK levels above 35, where it starts OrientationFixActivity over this
     * activity; on lower versions it does nothing.
     */
    void forceRefreshActivityOrientation() {
        if (Build.VERSION.SDK_INT > 35) {
            Log.d("Build.VERSION.SDK_INT ", "" + Build.VERSION.SDK_INT);
            startActivity(new Intent(getActivity(), OrientationFixActivity.class));
        }
    }
    @Override
    public void onVideoAdLoadError(AdsType adsType,int errorCode) {

    }


    /**
     * Becomes true once DoodleAds.onCreate has been called, either in the Mobile Ads callback or
     * on the fallback path of initDoodleAds.
     */
    boolean doodleAdsCreated = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideSystemUI();

        initDoodleAds();

        CreateGoods();

        // The listener is registered after CreateGoods, so store is non-null when DoodleStore asks
        // for a purchase to be consumed; an IllegalStateException from consumePurchase is only
        // printed.
        DoodleStore.setInAppBillingStartConsumeListener(new DoodleStore.InAppBillingStartConsumeListener() {
            @Override
            public void onInAppBillingStartConsume(Purchase purchase) {
                Log.v("DoodleStore", "onInAppBillingStartConsume");
                try {
                    store.consumePurchase(purchase);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Registers this device as the only AdMob test device, using the uppercased MD5 of ANDROID_ID
     * (a digest starting "0a1f" becomes "0A1F"). Nothing is set when there is no ANDROID_ID. It
     * runs before MobileAds.initialize, so the configuration is in place before ads load.
     */
    private void configureTestDeviceIds() {
        String android_id =
                Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);

        if (android_id == null || android_id.isEmpty()) {
            return;
        }

        String audIdMD5 = md5(android_id).toUpperCase(Locale.US);
        Log.d("AdMob", "Auto test device ID: " + audIdMD5);

        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList(audIdMD5)).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    /**
     * Returns the lowercase hex MD5 of the input's UTF-8 bytes, which is 32 characters; on any
     * exception it prints the trace and returns an empty string.
     */
    private String md5(String input) {
        try {
            // 创建MD5算法实例
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算哈希值
            byte[] digest = md.digest(input.getBytes("UTF-8"));
            // 将字节数组转换为十六进制字符串
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints a negative byte as its unsigned
                // value: byte 10 gives "0a" and byte -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * DoodleAds.onCreate runs only inside the Mobile Ads completion callback and is passed a set
     * holding the Mobile Ads class name. If an Error, not an Exception, escapes this setup,
     * DoodleAds is created at once with the two-argument onCreate instead.
     */
    void initDoodleAds( ) {
        try {
            configureTestDeviceIds();
            MobileAds.initialize(this, (InitializationStatus initializationStatus) -> {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("DoodleAds", String.format(
                            "admob Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                Set<String> mobileAdsClassName = new HashSet<>();
                mobileAdsClassName.add("com.google.android.gms.ads.MobileAds");

                // Both arguments are this activity, once as Activity and once as
                // DoodleAdsListener; inside a lambda, this already refers to the activity.
                DoodleAds.onCreate(GameActivity.this,this,mobileAdsClassName);
                doodleAdsCreated = true;

            });

        }catch (Error error) {
            error.printStackTrace();
            DoodleAds.onCreate(this,this);
            doodleAdsCreated = true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Alarms are rebuilt on every pause, so they follow the timer values most recently saved
        // in the game's PlayerPrefs.
        GameAlarmReceiver.SetTrigger(this);
        DoodleAds.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DoodleAds.onResume();
        store.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DoodleAds.onDestroy();
        store.onDestroy();
    }

    public boolean isUnityAdsReady() {
        boolean ready = DoodleAds.isVideoAdsReady();
        Log.d("DoodleAds", "is unity ads ready " + ready);
        return ready;
    }

    public void showUnityAds() {
        Log.d("DoodleAds", "show unity ads");
        DoodleAds.showVideoAds();
    }
    @Override
    public void onVideoAdsReady(AdsType adsType) {
        Log.d("DoodleAds", "video ready");
        UnityPlayer.UnitySendMessage(AdsHandlerName, ADS_READY, "" + adsType);
    }
    @Override
    public void onVideoShowStart(AdsType adsType) {
        Log.d("DoodleAds", "video start");
        UnityPlayer.UnitySendMessage(AdsHandlerName, ADS_START, "" + adsType);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied each time the window gets focus back, hiding any bars that
        // became visible while focus was elsewhere.
        if (hasFocus) hideSystemUI();
    }

    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11+
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                // Both bar types are hidden, and a swipe shows them only briefly; if
                // getInsetsController returns null, the bars are left as they are.
                controller.hide(
                        WindowInsets.Type.statusBars()
                                | WindowInsets.Type.navigationBars()
                );
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
        } else { // Android 10-
            // Before R, the visibility flags do the same job: sticky immersive hides the status
            // and navigation bars, and the LAYOUT flags lay content out as if the bars were
            // absent, so it does not shift when they reappear.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }
    @Override
    public String getApsAppKey() {
        return ""; // replace this with your APS app key from amazon.
    }

    public void showToast(final String s) {
        // Posts to the UI thread, so this can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameActivity.this,s,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public Class getCustomEventAdapterClass(AdFormatType type) {
        // Null here and in getCustomEventExtrasBundle means no custom event adapter or extras are
        // supplied for any format.
        return null;
    }

    @Override
    public Bundle getCustomEventExtrasBundle(AdFormatType type) {
        return null;
    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onFacebookLoggingImpression(AdsType adsType, float v, String s, String s1, String s2, String s3) {

    }

    @Override
    public void onFacebookInterstitialDisplayed() {

    }

    @Override
    public void onFacebookInterstitialDismissed() {

    }

    @Override
    public void onFacebookVideoLoggingImpression(AdsType adsType, float v, String s, String s1, String s2, String s3) {

    }

    @Override
    public void onFacebookVideoCompleted() {

    }

    @Override
    public void onFacebookVideoClosed() {

    }

    @Override
    public void onVideoAdsRewarded(AdsType adsType, int i, String s) {

    }

    @Override
    public void onVideoAdsEcpm(AdsType adsType, float v, String s, String s1, String s2, String s3) {

    }


    @Override
    public void onVideoAdsShowed(AdsType adsType) {

    }

    @Override
    public void onVideoAdsShowedFailed(AdsType adsType) {

    }

    @Override
    public void onVideoAdsClicked(AdsType adsType) {

    }

    @Override
    public void onInterstitialAdClosed() {

    }

    @Override
    public void onInterstitialAdEcpm(AdsType adsType, float v, String s, String s1, String s2, String s3) {

    }

    @Override
    public void onLoadMaxAmazonBanner(DoodleAdsMaxAmazonListener doodleAdsMaxAmazonListener) {

    }

    @Override
    public void onMaxInterstitialAdLoadedEcpm(double v) {

    }

    @Override
    public void onShowAmazonInterstitial(float v, float v1) {

    }

    @Override
    public void onShowAmazonVideo(float v, float v1) {

    }

    @Override
    public void onInterstitialAdShowed(AdsType adsType) {

    }

    @Override
    public void onInterstitialAdLoadError(AdsType adsType,int errorCode) {

    }

    @Override
    public void onInterstitialAdClicked(AdsType adsType) {

    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public void onAdaptiveBannerHeight(int i) {

    }

    /**
     * Builds one DoodleGood per SKU in sSkuId order, each with its index, then creates the store
     * with the billing key and starts it.
     */
    private void CreateGoods() {
        String[] skuId = getSkuId();
        goods = new DoodleGood[skuId.length];
        for (int i=0;i<skuId.length;i++) {
            goods[i] = new DoodleGood(this,skuId[i],i);
        }

        store = new DoodleStore(getPurchaseId(), goods);
        store.onCreate(this);
    }

    /**
     * Buys the product at the given sSkuId index. An out-of-range index or a false isPlatform does
     * nothing. Because goods is built from the same array in the same order, the SKU search stops
     * at goods[paramInt]; for example, 7 finds golds_02 at position 7. Exceptions are logged and
     * not rethrown.
     */
    public void purchase(int paramInt) {
        try {
            if (isPlatform()) {
                if (paramInt >= 0 && paramInt < goods.length) {
                    String sku = getSkuId()[paramInt];
                    for (int i=0;i<goods.length;i++) {
                        if (goods[i].getSku().equals(sku)) {
                            store.buy(goods[i]);
                            Log.v("DoodleStore", "buy goods " + goods[paramInt].getSku() + " id " + paramInt);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.d("purchase e", String.valueOf(e));
        }
    }

    public void onPurchaseSuccess(int paramInt) {
        try {
            SharedPreferences sp = getSharedPreferences(PACKAGE_NAME,0);
            if (isPlatform()) {
                // commit writes synchronously before Unity is told, and "AAA" keeps only the
                // latest successful index.
                sp.edit().putInt("AAA",paramInt).commit();
                UnityHandler.getInstance().onPurchaseSuccess(paramInt);

                // Indexes 0 and 6, bucks_01 and golds_01, leave ads on; any other success, such as
                // 12 for lto_01, turns them off.
                if (paramInt!=0 && paramInt!=6) {
                    // remove ads
                    setAdFree(true);
                    hideFeatureview();
                }
            }
        }catch (Exception e) {
            Log.d("purchase e", String.valueOf(e));
        }
    }


    public boolean checkPermission() {
        return true;
    }
}
