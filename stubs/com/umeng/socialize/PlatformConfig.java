// Stand-in for the Umeng share SDK's PlatformConfig (not served): keeps the platforms' app ids and keys.
package com.umeng.socialize;

public class PlatformConfig {

    public static String weixinId, weixinSecret, qqId, qqKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }
}
