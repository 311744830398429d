package com.dalvovel.net;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalvovel.net";
  public static final String BUILD_TYPE = "release";
  public static final String MFTC_URL = "https://tkmftc.adnetwork.example";
  public static final String OS = "android";
  public static final String SDK_VERSION = "beta_1.7.8";
  public static final String SDK_VERSION_CODE = "1";
  public static final String TRACKER_URL = "https://tktracker.adnetwork.example";
}
