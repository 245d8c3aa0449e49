package com.peltetra.goproqrcontrol;

/**
* Automatic class, builds a Java precursor every time you build your project, which you can use to check a debug build.
* Do not modify anything in the file, mistakes can lead to errors.
*/
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.peltetra.goproqrcontrol";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.2";
  public static final int VERSION_CODE = 28;
}
