/*
 * Robolectric tests of GameActivity's ad surface, launched through GameTestBase. They cover
 * rewarded video messages to the engine, interstitial readiness, the feature banner's layout and
 * visibility, landscape metrics, the logged test device id and OrientationFixActivity.
 */
package com.yx.sniperkiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.platformmini.Platform;
import com.doodlemobile.platformmini.Resources;
import com.yx.general.AbsUnityActivity;
import com.yx.general.OrientationFixActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

public class AdsTest extends GameTestBase {
    /** The game with an interstitial unit, which GameActivity itself leaves out. */
    public static class WithInterstitial extends GameActivity {
        @Override
        public DAdsConfig[] getInterstitialConfigs() {
            return new DAdsConfig[] {new DAdsConfig(AdsType.Admob, "unit", "interstitial")};
        }
    }

    @Test
    public void rewardedVideoEventsReachTheEngine() {
        launch();
        assertTrue(game.isUnityAdsReady());
        assertTrue(engine().contains("UnityHandler.UnityAdsReady(Admob)"));
        // Records the message count so that the sublist taken afterwards holds only what
        // showUnityAds sent.
        int before = engine().size();
        game.showUnityAds();
        assertEquals(List.of("UnityHandler.UnityAdsStart(Admob)", "UnityHandler.UnityAdsFinish(Admob)"),
                engine().subList(before, engine().size()));
        // A skip callback with a null argument is reported to the engine as an error carrying
        // null.
        game.onVideoAdsSkipped(null);
        assertTrue(engine().contains("UnityHandler.UnityAdsError(null)"));
    }

    @Test
    public void interstitialSkipsFirstCallAndNotWhenAdFree() {
        launch(WithInterstitial.class);
        assertTrue(game.isFullScreenSmallIsReady());
        // The first showAds leaves the interstitial ready and the second one consumes it; after
        // idling, ad-free mode keeps it reporting not ready.
        game.showAds();
        assertTrue(game.isFullScreenSmallIsReady());
        game.showAds();
        assertFalse(game.isFullScreenSmallIsReady());
        idle();
        game.setAdFree(true);
        assertFalse(game.isFullScreenSmallIsReady());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void featureViewIsPlacedScaledAndHidden() {
        launch();
        View banner = Resources.featureView;
        assertEquals(View.GONE, banner.getVisibility());
        game.showFeatureviewRect(AbsUnityActivity.PORT_BOTTOM);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        RelativeLayout.LayoutParams box =
                (RelativeLayout.LayoutParams) ((RelativeLayout) banner).getChildAt(0).getLayoutParams();
        // With 800x480 dp at xhdpi (factor 2), the width 960 is the short side of 480 dp times 2,
        // and the top of 1440 plus the height of 160 reaches 1600, the long side of 800 dp times
        // 2, so the box sits at the bottom edge of a portrait frame.
        assertEquals(List.of(960, 160, 0, 1440), List.of(box.width, box.height, box.leftMargin, box.topMargin));
        game.hideFeatureview();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // Once ad-free mode is on, showFeatureview leaves the banner hidden.
        game.setAdFree(true);
        game.showFeatureview();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    @Config(qualifiers = "port")
    public void landscapeMetricsAreWide() {
        launch();
        DisplayMetrics metrics = Platform.getMetrics();
        assertTrue(metrics.widthPixels >= metrics.heightPixels);
    }

    @Test
    public void testDeviceIdIsTheUpperCaseMd5OfAndroidId() {
        launch();
        // Without an Android id, launching logs nothing under the AdMob tag.
        assertEquals(List.of(), logs("AdMob"));
        // Destroys the first activity so that the next launch builds a fresh one, which reads the
        // id that was just set.
        destroyGame();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "abc");
        launch();
        assertEquals(List.of("Auto test device ID: 900150983CD24FB0D6963F7D28E17F72"), logs("AdMob"));
    }

    @Test
    public void orientationFixAsksForLandscapeAndFinishes() {
        OrientationFixActivity fix = Robolectric.buildActivity(OrientationFixActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fix.getRequestedOrientation());
        assertFalse(fix.isFinishing());
        // The activity is not finishing right after setup, only after 200 ms of main-looper time,
        // so it finishes from a delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(fix.isFinishing());
    }
}
