package com.allenex.lib.payment;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.allenex.lib.payment";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final boolean IS_ONLINE = true;
}
