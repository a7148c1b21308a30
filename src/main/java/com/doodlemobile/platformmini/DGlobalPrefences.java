/*
 * Opens the app-private preferences file dm_global_prefs when constructed and keeps the handle in
 * prefs.
 */
package com.doodlemobile.platformmini;

import android.content.Context;
import android.content.SharedPreferences;

/** The platform's shared preferences. */
public class DGlobalPrefences {
    private final SharedPreferences prefs;

    public DGlobalPrefences(Context context) {
        prefs = context.getSharedPreferences("dm_global_prefs", Context.MODE_PRIVATE);
    }
}
