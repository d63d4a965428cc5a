package com.ralnonor.phonelive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ralnonor.phonelive";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "origin";

  public static final int VERSION_CODE = 2022070501;

  public static final String VERSION_NAME = "1.1.2.1";
}
