package com.ts.craps;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
