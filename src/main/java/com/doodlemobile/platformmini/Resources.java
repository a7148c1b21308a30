package com.doodlemobile.platformmini;

import android.view.View;

/** The platform's resource ids, looked up by name, and the feature view once it is created. */
public class Resources {
    public static int featureViewR;
    public static int admobViewR;
    public static View featureView;
}
