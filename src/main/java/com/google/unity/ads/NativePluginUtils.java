/*
 * Turns JSON text from the ads plugin into an Android Bundle. jsonToBundle parses the text and
 * absorbs parse failures, and toBundle walks the object's keys, calling itself on each nested
 * object.
 */
package com.google.unity.ads;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class NativePluginUtils {
    /**
     * A JSON object as a Bundle: strings, numbers and booleans under their keys, nested objects as
     * Bundles. Text that is no JSON object gives an empty Bundle.
     */
    public static Bundle jsonToBundle(String json) {
        try {
            return toBundle(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            Log.e("AdsUnity", "Not a JSON object: " + json);
            return new Bundle();
        }
    }

    /**
     * Picks one put call per value by its parsed type, e.g. {"a":1,"b":2.5,"c":{"d":true}} gives
     * putInt a=1, putDouble b=2.5 and a nested Bundle c with putBoolean d=true; Integer and Long
     * are tested before Number so whole numbers keep their integer types.
     */
    private static Bundle toBundle(JSONObject object) throws JSONException {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else {
                // Anything else, such as a JSON array or JSONObject.NULL, is stored as its string
                // form.
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
