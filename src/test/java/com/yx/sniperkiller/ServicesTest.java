/*
 * Robolectric tests for the game's platform services: store rating and the publisher page, shell
 * commands, toasts and the network check, JSON turned into a Bundle, the native ad handler, the
 * quest-claim message to the engine, and two API helper methods. Tests that need the game activity
 * call launch() and then work with its result or with the field game. Log entries and engine
 * messages are read back through the GameTestBase helpers logs, awaitLogs and engine.
 */
package com.yx.sniperkiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.graphics.Region;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.view.autofill.AutofillIdCompat$$ExternalSyntheticApiModelOutline0;

import com.doodlemobile.platformmini.MoreGamesActivity;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.unity.ads.NativePluginUtils;
import com.google.unity.ads.nextgen.nativeads.UnityNativeAdHandler;
import com.yx.uabridge.UnityHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ServicesTest extends GameTestBase {
    @Test
    public void rateOpensTheStorePageOrSaysNoStore() {
        // With no activity yet able to handle a market: link, rate shows this toast.
        launch().rate("com.example.game");
        assertEquals("No app store was found to rate the game.", ShadowToast.getTextOfLatestToast());

        ComponentName store = new ComponentName("com.example.store", "com.example.store.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        // Implicit intents given to startActivity resolve only to activities whose filter has the
        // default category, so without it the store would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(store, filter);
        game.rate("com.example.game");
        assertEquals("market://details?id=com.example.game",
                shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreGamesSearchesThePublishersGamesAndFinishes() {
        launch().moreGames();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(MoreGamesActivity.class.getName(), started.getComponent().getClassName());
        // Building the activity from the intent it was started with and running setup() takes it
        // through create, start and resume, after which it has opened the store search and is
        // finishing.
        MoreGamesActivity more = Robolectric.buildActivity(MoreGamesActivity.class, started).setup().get();
        assertTrue(shadowOf(more).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
        assertTrue(more.isFinishing());
    }

    @Test
    public void deviceServices() throws InterruptedException {
        launch().runCommand("ls");
        // The command's result is logged under successMsg and errorMsg, so the test waits for a
        // successMsg entry before reading errorMsg.
        awaitLogs("successMsg");
        assertTrue(logs("errorMsg").get(0).contains("not found"));
        game.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isNetworkOk());
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's connectivity manager starts with a connected network. Clearing the mobile
        // and Wi-Fi network info is enough for isNetworkOk to report false.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(game.isNetworkOk());
    }

    @Test
    public void jsonBecomesBundle() {
        // Each JSON type maps to a Bundle type: a string stays a String, a whole number becomes
        // int, a fraction becomes double, a boolean stays boolean, and a nested object becomes a
        // nested Bundle.
        Bundle bundle = NativePluginUtils.jsonToBundle("{\"s\":\"a\",\"i\":3,\"d\":1.5,\"b\":true,\"o\":{\"n\":2}}");
        assertEquals("a", bundle.getString("s"));
        assertEquals(3, bundle.getInt("i"));
        assertEquals(1.5, bundle.getDouble("d"), 0);
        assertTrue(bundle.getBoolean("b"));
        assertEquals(2, bundle.getBundle("o").getInt("n"));
    }

    @Test
    public void nativeAdCallsReachTheAd() {
        UnityNativeAdHandler handler = new UnityNativeAdHandler(launch(), new NativeAd());
        assertTrue(handler.recordImpression("{}"));
        // The NativeAd stub records its impression once, so the second call returns false.
        assertFalse(handler.recordImpression("{}"));
        handler.recordEvent("");
        // An empty string logs no event line.
        assertTrue(logs("NativeAd").stream().noneMatch(m -> m.startsWith("event")));
        handler.recordEvent("{\"k\":\"v\"}");
        // A JSON object reaches the ad as a Bundle, whose toString gives Bundle[{k=v}].
        assertTrue(logs("NativeAd").contains("event Bundle[{k=v}]"));
        // Gson reads JSON numbers into a raw Map as Double, so the match on the string "3001"
        // shows the IDs are JSON strings.
        Map<?, ?> ids = new Gson().fromJson(handler.getAssetIDMappings(), Map.class);
        assertEquals(10, ids.size());
        assertEquals("3001", ids.get("Headline"));
    }

    @Test
    public void claimIsSentOnlyWithData() {
        // An empty payload sends no message to the engine.
        UnityHandler.getInstance().onClaimQuest(new byte[0]);
        assertTrue(engine().isEmpty());
        // The bytes are decoded as UTF-8, so non-ASCII text arrives intact inside the engine call.
        UnityHandler.getInstance().onClaimQuest("任务".getBytes(StandardCharsets.UTF_8));
        assertEquals("UnityHandler.Claim(任务)", engine().get(0));
    }

    @Test
    public void apiFactoriesBuildPlatformObjects() {
        EditorInfo info = new EditorInfo();
        String[] types = {"image/png"};
        AutofillIdCompat$$ExternalSyntheticApiModelOutline0.setContentMimeTypes(info, types);
        // assertSame shows the array itself is stored, not a copy.
        assertSame(types, info.contentMimeTypes);
        View target = new View(RuntimeEnvironment.getApplication());
        // One region mapped to one view gives a TouchDelegateInfo with one region.
        assertEquals(1, AutofillIdCompat$$ExternalSyntheticApiModelOutline0.createTouchDelegateInfo(
                new HashMap<>(Map.of(new Region(0, 0, 10, 10), target))).getRegionCount());
    }
}
