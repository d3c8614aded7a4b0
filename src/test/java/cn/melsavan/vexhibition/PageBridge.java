package cn.melsavan.vexhibition;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.melsavan.icfw.module_h5.util.dsbridge.DWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays the page's dsbridge.js (assets/dist/dsbridge.js) without a JS engine: calls go to the
 * WebView's "_dsbridge" JavascriptInterface as dsBridge.call builds them, and the scripts the native
 * side evaluates (read from ShadowWebView, one main-looper task at a time) run as the page would run them.
 */
public final class PageBridge {
    private static final Pattern CALLBACK = Pattern.compile("window\\.(\\w+)\\((.*)\\)(;delete window\\.\\w+)?", Pattern.DOTALL);
    private static final Pattern MESSAGE = Pattern.compile("window\\._handleMessageFromNative\\((.*)\\)", Pattern.DOTALL);
    private static final Map<DWebView, Map<String, Function<JSONArray, Object>>> pages = new WeakHashMap<>();
    private static final Set<String> liveCallbacks = new HashSet<>();
    private static int dscb;

    /** Every value the page's callbacks got since the last call, in order. */
    public static final List<Object> received = new ArrayList<>();
    /** What the last _dsbridge.call returned to the page. */
    public static String returned;

    /**
     * dsBridge.call(method, arg, callback): argJson is the JSON of arg; returns the last value the
     * callback got once the main looper is idle (null if none).
     */
    public static String call(DWebView web, String method, String argJson) throws Exception {
        String stub = "dscb" + dscb++;
        liveCallbacks.add(stub);
        received.clear();
        send(web, method, new JSONObject().put("data", argJson == null ? JSONObject.NULL : new JSONTokener(argJson).nextValue())
                .put("_dscbstub", stub));
        idle(web);
        return received.isEmpty() ? null : (String) received.get(received.size() - 1);
    }

    /** dsBridge.register(name, handler): the handler gets the native call's arguments and returns its value. */
    public static void register(DWebView web, String name, Function<JSONArray, Object> handler) throws Exception {
        Map<String, Function<JSONArray, Object>> handlers = pages.get(web);
        if (handlers == null) { // the page's first register: dsbridge then calls _dsb.dsinit
            pages.put(web, handlers = new HashMap<>());
            send(web, "_dsb.dsinit", new JSONObject().put("data", JSONObject.NULL));
        }
        handlers.put(name, handler);
        idle(web);
    }

    /** Runs the main looper's tasks one by one, running each script the native side evaluates. */
    public static void idle(DWebView web) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String last = shadow.getLastEvaluatedJavascript();
        while (!looper.isIdle()) {
            looper.runOneTask();
            String script = shadow.getLastEvaluatedJavascript();
            if (script != last) {
                last = script;
                run(web, script);
            }
        }
    }

    private static void run(DWebView web, String script) throws Exception {
        Matcher m = MESSAGE.matcher(script);
        if (m.matches()) { // window._handleMessageFromNative(info)
            JSONObject info = new JSONObject(m.group(1));
            Function<JSONArray, Object> handler = pages.getOrDefault(web, new HashMap<>()).get(info.getString("method"));
            if (handler != null) {
                Object data = handler.apply(new JSONArray(info.getString("data")));
                send(web, "_dsb.returnValue", new JSONObject().put("data", new JSONObject()
                        .put("id", info.get("callbackId")).put("complete", true).put("data", data)));
            }
            return;
        }
        m = CALLBACK.matcher(script);
        if (!m.matches() || !liveCallbacks.contains(m.group(1))) {
            throw new IllegalStateException("page error running: " + script);
        }
        received.add(m.group(2).isEmpty() ? null : new JSONTokener(m.group(2)).nextValue());
        if (m.group(3) != null) {
            liveCallbacks.remove(m.group(1));
        }
    }

    private static void send(DWebView web, String method, JSONObject arg) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = js.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // the WebView calls JavascriptInterface methods on its JavaBridge thread while the page waits
        Exception[] error = new Exception[1];
        Thread bridge = new Thread(() -> {
            try {
                returned = (String) call.invoke(js, method, arg.toString());
            } catch (Exception e) {
                error[0] = e;
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        if (error[0] != null) {
            throw error[0];
        }
    }
}
