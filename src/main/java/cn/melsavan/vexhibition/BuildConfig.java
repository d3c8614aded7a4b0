package cn.melsavan.vexhibition;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean ReleaseVer = true;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "cn.melsavan.vexhibition";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final String updateUrl = "/upload/app/vExhibition";
  public static final int VERSION_CODE = 147;
  public static final String VERSION_NAME = "v01.001.0147";
}
