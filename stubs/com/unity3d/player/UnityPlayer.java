// Stand-in for the game engine's player (not the engine): a plain view; messages to the engine's
// scripts are logged under tag "Unity" as object.method(text).
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x20, 0x30, 0x40));
        setFocusable(true);
    }

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("Unity", object + "." + method + "(" + text + ")");
    }

    // The engine's lifecycle: nothing runs in this stand-in.
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
