package com.lorvodex.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorvodex.app";
  public static final int VERSION_CODE = 1003000;
  public static final String VERSION_NAME = "1.3.0";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "universal";
}
