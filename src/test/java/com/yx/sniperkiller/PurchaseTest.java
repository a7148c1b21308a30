/*
 * Tests GameActivity.purchase against the store by flipping the store's private static paid flag
 * through reflection. They check the code stored under AAA in the prefs named PACKAGE_NAME, the
 * PurchaseSuccess messages to the engine, ad-free state, the banner's visibility and persistence
 * across relaunch.
 */
package com.yx.sniperkiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dm.doodlestorelibrary.DoodleStore;
import com.doodlemobile.platformmini.Resources;
import com.yx.general.AbsUnityActivity;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class PurchaseTest extends GameTestBase {
    /** The store stand-in answers unpaid; only this test code switches it to paid. */
    private static void setPaid(boolean paid) throws Exception {
        Field field = DoodleStore.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }

    /**
     * paid is static, so it is reset after each test to keep it from leaking into the next one.
     */
    @After
    public void unpaid() throws Exception {
        setPaid(false);
    }

    private List<String> purchases() {
        List<String> sent = engine();
        // engine returns a fresh list, so removeIf filters only this copy.
        sent.removeIf(m -> !m.startsWith("UnityHandler.PurchaseSuccess"));
        return sent;
    }

    private int storedCode() {
        // -1 is the default, meaning that no code has been stored.
        return game.getSharedPreferences(AbsUnityActivity.PACKAGE_NAME, 0).getInt("AAA", -1);
    }

    @Test
    public void unpaidPurchaseGrantsNothing() {
        launch().purchase(1);
        assertEquals(-1, storedCode());
        assertFalse(game.getAdFree());
        assertTrue(purchases().isEmpty());
        // Index 1 maps to the sku named in the log line, and an unpaid purchase of it grants
        // nothing.
        assertTrue(logs("DoodleStore").contains("not paid: bucks_02 is not granted"));
    }

    @Test
    public void paidPurchaseRemovesAdsAndHidesBanner() throws Exception {
        launch().showFeatureview();
        idle();
        assertEquals(View.VISIBLE, Resources.featureView.getVisibility());
        setPaid(true);
        game.purchase(1);
        idle();
        assertEquals(1, storedCode());
        assertEquals(Arrays.asList("UnityHandler.PurchaseSuccess(1)"), purchases());
        assertTrue(game.getAdFree());
        assertEquals(View.GONE, Resources.featureView.getVisibility());
    }

    @Test
    public void paidGoldsAndFirstBucksKeepAds() throws Exception {
        launch();
        setPaid(true);
        game.purchase(6);
        game.purchase(0);
        assertEquals(Arrays.asList("UnityHandler.PurchaseSuccess(6)", "UnityHandler.PurchaseSuccess(0)"), purchases());
        // Both indices report success, yet the stored code is 0 afterwards and ads stay on.
        assertEquals(0, storedCode());
        assertFalse(game.getAdFree());
    }

    @Test
    public void outOfRangeIndicesBuyNothing() throws Exception {
        launch();
        setPaid(true);
        // -1 and 16 lie outside the 16 goods (0 to 15), so nothing is sent to the engine and
        // nothing is logged.
        game.purchase(-1);
        game.purchase(16);
        assertTrue(purchases().isEmpty());
        assertTrue(logs("DoodleStore").isEmpty());
    }

    @Test
    public void adFreeAndPrefsSurviveRelaunch() {
        launch().setAdFree(true);
        game.setPref("tutorial", true);
        destroyGame();
        launch();
        assertTrue(game.getAdFree());
        assertTrue(game.getPref("tutorial"));
        // A pref that was never set reads as false.
        assertFalse(game.getPref("other"));
    }
}
