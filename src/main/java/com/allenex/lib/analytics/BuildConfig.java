package com.allenex.lib.analytics;

/**
 * Written by hand in the form of the Android build's generated BuildConfig (release build).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.allenex.lib.analytics";
  @Deprecated
  public static final String APPLICATION_ID = "com.allenex.lib.analytics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "3.0.0";
  // Field from default config.
  /** 埋点库日志开关 (Track.setShowLog); off in release. */
  public static final boolean ENABLE_TRACK_LOG = false;
}
