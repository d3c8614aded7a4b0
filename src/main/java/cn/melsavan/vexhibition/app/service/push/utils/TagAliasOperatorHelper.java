/*
 * Lazily created singleton that passes alias-set requests to the JPush SDK. Any other combination
 * of action and alias flag is only logged as a warning.
 */
package cn.melsavan.vexhibition.app.service.push.utils;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands tag/alias operations to the push SDK.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    /**
     * This is the only action value acted on, and only when isAliasAction is also true.
     */
    public static final int ACTION_SET = 2;

    private static TagAliasOperatorHelper mInstance;

    /**
     * Synchronized so that two threads calling at the same time still get one shared instance.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * The sequence number is handed unchanged to the SDK; a null tagAliasBean throws
     * NullPointerException at the first field read.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean.isAliasAction && tagAliasBean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        } else {
            Log.w(TAG, "unsupported action " + tagAliasBean.action);
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
