package cn.melsavan.icfw.module_h5.util.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native side of the dsbridge 3.x page script (assets/dist/dsbridge.js): the page calls
 * window._dsbridge.call(method, '{"data":…,"_dscbstub":"dscbN"}'); a native method answers through
 * its CompletionHandler, which calls window.dscbN(value) on the page. callHandler calls a handler the
 * page registered through window._handleMessageFromNative, and the page answers with _dsb.returnValue.
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    // handler calls made before the page has registered its handlers (_dsb.dsinit)
    private List<String> callInfoList = new ArrayList<>();
    private int callID = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptObject(new InnerJavascriptInterface(), "_dsb");
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /**
     * Exposes the object's @JavascriptInterface methods (Object msg, CompletionHandler<String> handler)
     * to the page as "namespace.method" (no namespace: "method").
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /** Calls the page's handler "method" with args; its return value goes to handler.onValue. */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        try {
            int id = ++callID;
            handlerMap.put(id, handler);
            JSONObject info = new JSONObject().put("method", method).put("callbackId", id)
                    .put("data", new JSONArray(args == null ? new Object[0] : args).toString());
            String script = "window._handleMessageFromNative(" + info + ")";
            if (callInfoList != null) {
                callInfoList.add(script);
            } else {
                evaluate(script);
            }
        } catch (Exception e) {
            Log.e(TAG, "callHandler " + method, e);
        }
    }

    private void evaluate(final String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /** Answers the page's _dsbridge.call: {"code":0} once the method is invoked, {"code":-1} when none. */
    private String call(String methodName, String argStr) {
        int dot = methodName.lastIndexOf('.');
        Object object = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        try {
            Method method = object == null ? null : object.getClass().getMethod(name, Object.class, CompletionHandler.class);
            if (method == null || !method.isAnnotationPresent(JavascriptInterface.class)) {
                throw new NoSuchMethodException(methodName);
            }
            JSONObject arg = new JSONObject(argStr);
            Object data = arg.opt("data");
            method.setAccessible(true);
            method.invoke(object, data == JSONObject.NULL ? null : data, new Callback(arg.optString("_dscbstub", null)));
            return "{\"code\":0}";
        } catch (Exception e) {
            Log.e(TAG, "Js bug! Call [" + methodName + "] failed: " + e);
            return "{\"code\":-1}";
        }
    }

    /** Delivers a native method's values to the page's callback window[stub]. */
    private class Callback implements CompletionHandler<String> {
        final String stub;

        Callback(String stub) {
            this.stub = stub;
        }

        @Override
        public void complete(String retValue) {
            send(JSONObject.quote(retValue), true);
        }

        @Override
        public void complete() {
            send("", true);
        }

        @Override
        public void setProgressData(String value) {
            send(JSONObject.quote(value), false);
        }

        private void send(String value, boolean complete) {
            if (stub == null) {
                return; // the page gave no callback
            }
            evaluate("window." + stub + "(" + value + ")" + (complete ? ";delete window." + stub : ""));
        }
    }

    /** The bridge's own methods the page script calls (namespace "_dsb"). */
    private class InnerJavascriptInterface {
        @JavascriptInterface
        public void dsinit(Object msg, CompletionHandler<String> handler) {
            // the page calls on the JavaBridge thread; callInfoList and handlerMap are kept on the main thread
            mainHandler.post(() -> {
                if (callInfoList == null) {
                    return; // a reloaded page: handler calls already go straight to it
                }
                List<String> list = callInfoList;
                callInfoList = null;
                for (String script : list) {
                    evaluate(script);
                }
            });
        }

        @JavascriptInterface
        public void returnValue(Object msg, CompletionHandler<String> handler) {
            mainHandler.post(() -> {
                JSONObject ret = (JSONObject) msg;
                int id = ret.optInt("id");
                OnReturnValue returnValue = ret.optBoolean("complete", true) ? handlerMap.remove(id) : handlerMap.get(id);
                if (returnValue != null) {
                    Object data = ret.opt("data");
                    returnValue.onValue(data == JSONObject.NULL ? null : data);
                }
            });
        }
    }
}
