package com.allenex.lib.download;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.allenex.lib.download";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final int DOWNLOAD_MAX_WORKING_CW_COUNT = 3;
  public static final int DOWNLOAD_MAX_WORKING_D_COUNT = 3;
  public static final int DOWNLOAD_MAX_WORKING_EL_COUNT = 3;
}
