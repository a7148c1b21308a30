/*
 * Checks what one launch of GameActivity sets up and which lifecycle messages reach the engine.
 * The setup covers the engine view, ads, the keep-screen-on flag, the feature banner, a repeating
 * alarm and the store goods.
 */
package com.yx.sniperkiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.doodlemobile.platformmini.Resources;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.Arrays;

public class LaunchTest extends GameTestBase {
    @Test
    public void launchStartsEngineAdsAlarmAndStore() throws Exception {
        launch();
        // The first two engine messages must be onStart and then onResume, in that order.
        assertEquals(Arrays.asList("UnityHandler.Handle(onStart)", "UnityHandler.Handle(onResume)"),
                engine().subList(0, 2));
        assertTrue(game.doodleAdsCreated);
        ViewGroup unityView = game.findViewById(R.id.unity_view);
        assertTrue(unityView.getChildAt(0) instanceof UnityPlayer);
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(Resources.featureView.getParent() != null);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
                (AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm repeats every 3 minutes: 3 × 60000 = 180000 ms.
        assertEquals(3 * 60000, alarm.getIntervalMs());
        assertEquals(GameActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getAction());

        // goods is private, so it is read by reflection; its 16 entries are indices 0 to 15, which
        // PurchaseTest also treats as the valid range.
        Field goods = GameActivity.class.getDeclaredField("goods");
        goods.setAccessible(true);
        assertEquals(16, ((Object[]) goods.get(game)).length);
    }

    @Test
    public void engineFollowsTheLifecycle() {
        launch();
        // Pause, stop and destroy must show up as the last three engine messages, in that order.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("UnityHandler.Handle(onPause)", "UnityHandler.Handle(onStop)",
                "UnityHandler.Handle(onDestroy)"), engine().subList(engine().size() - 3, engine().size()));
    }
}
