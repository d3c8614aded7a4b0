// Stand-in for the JPush SDK's JPushInterface (not served): the push service's alias for this
// device, kept in the app's preferences as the service would keep it; getAlias reads it back.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    /** The alias the push service holds for this device, null when none. */
    public static String getAlias(Context context) {
        return prefs(context).getString("alias", null);
    }
}
