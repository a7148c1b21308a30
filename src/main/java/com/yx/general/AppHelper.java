package com.yx.general;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.yx.sniperkiller.R;

public class AppHelper {
    /** Opens the store page of pkgName; with no app to open it, says so in a toast. */
    public static void rate(Context context, String pkgName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.settings_title_rate_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
