/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package cn.melsavan.vexhibition;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.melsavan.vexhibition.permission.JPUSH_MESSAGE";
  }
}
