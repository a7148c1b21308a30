package com.yx.sniperkiller;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches GameActivity as Android does and reads what was sent to the engine and logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<? extends GameActivity> controller;
    protected GameActivity game;

    protected GameActivity launch() {
        return launch(GameActivity.class);
    }

    protected GameActivity launch(Class<? extends GameActivity> cls) {
        controller = Robolectric.buildActivity(cls).setup();
        idle();
        return game = controller.get();
    }

    @After
    public void destroyGame() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages sent to the engine so far, as object.method(text). */
    protected static List<String> engine() {
        return logs("Unity");
    }

    /** Waits up to ten seconds for the first message with this tag, logged by another thread. */
    protected static List<String> awaitLogs(String tag) throws InterruptedException {
        for (int i = 0; i < 100 && logs(tag).isEmpty(); i++) {
            Thread.sleep(100);
        }
        return logs(tag);
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
