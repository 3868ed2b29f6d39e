package com.pellanor.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pellanor.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2024121801;
  public static final String VERSION_NAME = "3.1.0";
  // Fields from default config.
  public static final String SHARE_BASE_URL = "https://www.app-site.example/";
}
