package vet.inpulse.inmonitor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "vet.inpulse.inmonitor";
  public static final String BUILD_TYPE = "release";
  public static final boolean USE_STETHO = Boolean.parseBoolean("false");
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "2.24.0";
  public static final String CORE_VERSION = "13.0.0";
}
