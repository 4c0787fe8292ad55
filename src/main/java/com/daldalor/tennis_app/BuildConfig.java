package com.daldalor.tennis_app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.daldalor.tennis_app.volvo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "volvo";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "5.0.DEBUG";
}
