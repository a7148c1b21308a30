package com.yx.sniperkiller;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.yx.sniperkiller";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 157;
    public static final String VERSION_NAME = "1.5.7";
    public static final boolean LOG_DEBUG = true;
}
