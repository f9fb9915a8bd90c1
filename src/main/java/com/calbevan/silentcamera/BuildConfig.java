package com.calbevan.silentcamera;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
