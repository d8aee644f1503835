package com.allenex.kaoqian.phone;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.allenex.kaoqian.phone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_xiaomi";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "3.0.0";
}
