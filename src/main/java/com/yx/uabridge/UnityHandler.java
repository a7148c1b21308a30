/*
 * Forwards Android-side events to one Unity scene object: every method calls
 * UnityPlayer.UnitySendMessage with the fixed object name, a per-event method name and a string
 * payload. Callers reach a lazily created shared instance through getInstance.
 */
package com.yx.uabridge;

import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;

public class UnityHandler {
    /**
     * Name of the receiving Unity object; it is a mutable static, so changing it redirects every
     * message.
     */
    public static String GAMEOBJECT_NAME = "UnityHandler";
    public static String HANDLE = "Handle";
    public static String NEW_QUEST = "NewQuest";
    public static String CLAIM = "Claim";
    public static String PURCHASE = "PurchaseSuccess";
    public static String GET_SERVER_TIME = "GetServerTime";
    public static String UNITYADS_READY = "UnityAdsReady";
    public static String UNITYADS_START = "UnityAdsStart";
    public static String UNITYADS_FINISH = "UnityAdsFinish";
    public static String UNITYADS_ERROR = "UnityAdsError";
    private static UnityHandler sUnityHandler;

    public enum Message {
        onCreate,
        onStart,
        onResume,
        onPause,
        onStop,
        onDestroy,
        onFullScreenClosed
    }

    public static UnityHandler getInstance() {
        if (sUnityHandler == null) {
            sUnityHandler = new UnityHandler();
        }
        return sUnityHandler;
    }

    public void sendMessage(Message message) {
        // The enum constant's name, for example "onPause", is sent as the argument to Handle.
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, HANDLE, message.toString());

    }

    public void onPurchaseSuccess(int productId) {
        // The number is sent as decimal text, so product 42 arrives as "42".
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, PURCHASE, productId + "");
    }

    public void onGetServerTime(long serverTime) {
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, GET_SERVER_TIME, serverTime + "");
    }

    public void onClaimQuest(byte[] data) {
        try {
            // Null or empty data sends nothing to Unity.
            if (data != null && data.length > 0) {
                // Java platforms always support UTF-8, so the catch below is not expected to run.
                UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, CLAIM, new String(data, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void onNewQuest(String data) {
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, NEW_QUEST, data);
    }
}
