package com.allenex.lib.track;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.allenex.lib.track";
  @Deprecated
  public static final String APPLICATION_ID = "com.allenex.lib.track";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.1.11";
  // Field from default config.
  public static final String LIB_VERSION_NAME = "2.1.11";
  public static final String URL_MONITOR = "https://bdandroid.sample-host.example/monitor/v1";
  public static final String URL_MARKETING = "https://bdandroid.sample-host.example/track/v2";
  public static final Integer DEFAULT_UPLOAD_QUANTITY = 20;
  public static final Boolean ENABLE_TRACK_MONITOR_CLICK = false;
  public static final Integer MAX_UPLOAD_RETRY_COUNT = 2;
}
