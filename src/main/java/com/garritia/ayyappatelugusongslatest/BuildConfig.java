package com.garritia.ayyappatelugusongslatest;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.garritia.ayyappatelugusongslatest";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.0";
  public static final int VERSION_CODE = 7;
}
