package com.weltevex.ks;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.briremex.gp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "26080511(991068.991496)";
  public static final int VERSION_CODE = 135407;
}
