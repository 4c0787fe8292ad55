package com.daldalor.tennis_app;

public final class Manifest {
  public static final class permission {
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
  }
}
