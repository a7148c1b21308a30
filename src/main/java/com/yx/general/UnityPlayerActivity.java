/*
 * Creates the engine's player before setContentView and adds it to the layout container. Resume,
 * pause, focus changes and destroy are then each forwarded to the player.
 */
package com.yx.general;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.yx.sniperkiller.R;

/**
 * Hosts the engine's view in layout activity_main's unity_view and keeps the engine in step with
 * the activity's lifecycle.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.activity_main);
        ((ViewGroup) findViewById(R.id.unity_view)).addView(mUnityPlayer);
        // Gives the player view focus so key input reaches the engine.
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before the activity's own teardown, the reverse of the order
        // used in onCreate.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
}
