package com.dalvivan.sunshinefarm;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.dalvivan.sunshinefarm";

    public static final String BUILD_TYPE = "release";


    public static final boolean DEBUG = false;
    public static final String ENVIRONMENT = "prod";
    public static final String FLAVOR = "tengxun";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "1.3.1-b";
}
