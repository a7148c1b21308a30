// Stand-in for the ad mediation SDK: what the app tells it and what it reports back.
package com.doodlemobile.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface DoodleAdsListener {
    DAdsConfig[] getInterstitialConfigs();
    DAdsConfig[] getVideoAdsConfigs();
    BannerConfig[] getAdmobBannerConfigs();
    Activity getActivity();
    Context getContext();
    String getApsAppKey();
    Class getCustomEventAdapterClass(AdFormatType type);
    Bundle getCustomEventExtrasBundle(AdFormatType type);

    void onVideoAdsReady(AdsType adsType);
    void onVideoShowStart(AdsType adsType);
    void onVideoAdsSkipped(AdsType adsType);
    void onVideoAdsClosed(AdsType adsType);
    void onVideoAdLoadError(AdsType adsType, int errorCode);
    void onVideoAdsRewarded(AdsType adsType, int amount, String type);
    void onVideoAdsEcpm(AdsType adsType, float ecpm, String a, String b, String c, String d);
    void onVideoAdsShowed(AdsType adsType);
    void onVideoAdsShowedFailed(AdsType adsType);
    void onVideoAdsClicked(AdsType adsType);

    void onInterstitialAdLoaded();
    void onInterstitialAdShowed(AdsType adsType);
    void onInterstitialAdClosed();
    void onInterstitialAdClicked(AdsType adsType);
    void onInterstitialAdLoadError(AdsType adsType, int errorCode);
    void onInterstitialAdEcpm(AdsType adsType, float ecpm, String a, String b, String c, String d);
    void onMaxInterstitialAdLoadedEcpm(double ecpm);

    void onBannerLoaded();
    void onBannerClicked(AdsType adsType);
    void onAdaptiveBannerHeight(int height);
    void onLoadMaxAmazonBanner(DoodleAdsMaxAmazonListener listener);
    void onShowAmazonInterstitial(float width, float height);
    void onShowAmazonVideo(float width, float height);

    void onFacebookLoggingImpression(AdsType adsType, float v, String a, String b, String c, String d);
    void onFacebookInterstitialDisplayed();
    void onFacebookInterstitialDismissed();
    void onFacebookVideoLoggingImpression(AdsType adsType, float v, String a, String b, String c, String d);
    void onFacebookVideoCompleted();
    void onFacebookVideoClosed();
}
