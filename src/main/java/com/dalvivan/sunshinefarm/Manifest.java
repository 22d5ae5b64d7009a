package com.dalvivan.sunshinefarm;

public final class Manifest {

  /**
   * Each name is the application id followed by ".permission." and a suffix. For example,
   * PUSH_PROVIDER is "com.dalvivan.sunshinefarm.permission.PUSH_PROVIDER".
   */
  public static final class permission {
    public static final String PUSH_PROVIDER =
        "com.dalvivan.sunshinefarm.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER =
        "com.dalvivan.sunshinefarm.permission.PUSH_WRITE_PROVIDER";

    public static final String MIPUSH_RECEIVE =
        "com.dalvivan.sunshinefarm.permission.MIPUSH_RECEIVE";

    public static final String KW_SDK_BROADCAST =
        "com.dalvivan.sunshinefarm.permission.KW_SDK_BROADCAST";

    public static final String PROCESS_PUSH_MSG =
        "com.dalvivan.sunshinefarm.permission.PROCESS_PUSH_MSG";
  }
}
