/*
 * Broadcast receiver for JPush intents. It first logs every extra and then branches on the action
 * string. A custom message is wrapped in MessageData and posted to the default EventBus. A tapped
 * notification opens MainActivity with the same extras. Registration, notification arrival,
 * rich-push callbacks and connection changes are only logged.
 */
package cn.melsavan.vexhibition.app.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.vexhibition.entity.MessageData;
import cn.melsavan.vexhibition.mvp.activity.MainActivity;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception, including the one from a null extras bundle reaching printBundle, is
        // caught and logged.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every action before any branch, so a null extras bundle fails
            // here and goes straight to the catch block.
            Log.d(TAG, "[PushMessageReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Each comparison calls equals on the literal, so a null action matches none of them
            // and reaches the unhandled branch instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[PushMessageReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[PushMessageReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[PushMessageReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the key is absent, so a missing ID is logged as 0.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[PushMessageReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[PushMessageReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                Intent i = new Intent(context, MainActivity.class);
                // All received extras are copied into the activity intent unchanged.
                i.putExtras(bundle);
                // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP
                // finishes any activities above an existing MainActivity in that task, so that
                // instance comes to the front.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[PushMessageReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The value is false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[PushMessageReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[PushMessageReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // A failure in any branch is logged with its stack trace and does not propagate out of
            // onReceive.
            Log.e(TAG, "[PushMessageReceiver] " + e.getMessage(), e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Keys are visited in the bundle's own order, which is not guaranteed, and each key adds
        // zero or more lines that start with a newline.
        for (String key : bundle.keySet()) {
            // These two keys hold an int and a boolean, so they are read with typed getters
            // instead of the generic get used in the last branch.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty EXTRA adds no line for this key; only an info message is
                // logged.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON field becomes its own line. For example, {"a":"1","b":2}
                    // produces "key:cn.jpush.android.EXTRA, value: [a - 1]" and "... [b - 2]";
                    // optString turns non-string values into text.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Only the JSONObject constructor can throw here, so invalid JSON adds no
                    // lines for this key and the loop moves on to the next key.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other values are printed through string concatenation, so a null value appears
                // as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // post the custom message on the EventBus
    private void processCustomMessage(Context context, Bundle bundle) {
        // getString returns null when no message is present, and that null is passed into
        // MessageData unchanged.
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        Log.e(TAG,"processCustomMessage message = "+message +" extras = "+bundle.getString("cn.jpush.android.EXTRA"));
        MessageData messageData=new MessageData(message);
        // Subscribers registered on the default EventBus for MessageData receive this object.
        EventBus.getDefault().post(messageData);
    }
}
