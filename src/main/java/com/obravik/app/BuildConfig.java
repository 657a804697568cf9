package com.obravik.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obravik.reverse.video";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Ads";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean GOD_MODE = false;
    public static final boolean SHOW_GUIDE = true;
}
