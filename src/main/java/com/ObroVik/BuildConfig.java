package com.ObroVik;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.ObroVik";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.22.22";
  public static final int VERSION_CODE = 22;
}
