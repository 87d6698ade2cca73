package com.syritix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qinghuashuyuanthird";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "syritix";
  public static final boolean UNITY_TEST_MODE = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.3.0";
}
