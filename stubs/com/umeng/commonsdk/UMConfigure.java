// Stand-in for the Umeng common SDK's UMConfigure (not served): keeps what init is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static String appKey, channel, pushSecret;
    public static int deviceType;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }
}
