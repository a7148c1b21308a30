/*
 * Looks up the publisher name by its resource name at run time, so it needs no generated id. It
 * then hands a market search URI with that name to whichever activity handles it.
 */
package com.doodlemobile.platformmini;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/** Opens the store's search for the publisher's games, then finishes. */
public class MoreGamesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int publisher = getResources().getIdentifier("dm_publisher", "string", getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + Uri.encode(getString(publisher))));
        try {
            // With no store app installed, startActivity throws; the failure is only logged, and
            // finish still runs, so the activity never stays on screen.
            startActivity(intent);
        } catch (Exception e) {
            Log.d("DoodlePlatform", "more games: " + e);
        }
        finish();
    }
}
