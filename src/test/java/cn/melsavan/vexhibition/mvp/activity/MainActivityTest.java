/*
 * Drives the main screen under Robolectric the way the app starts it: with the guided flag stored,
 * the launcher activity forwards to MainActivity, and the test then plays the page's side of the
 * web bridge through PageBridge. The page side registers a newMessage handler and calls bridge
 * methods by name with JSON strings. Each test begins with start(), which fills the shared
 * activity and web view fields that page() and the assertions read afterwards. Permission requests
 * are answered by feeding a result intent back into the activity, so a test that asks twice must
 * answer the first request before the second.
 */
package cn.melsavan.vexhibition.mvp.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;
import cn.melsavan.icfw.module_h5.util.dsbridge.DWebView;
import cn.melsavan.vexhibition.PageBridge;
import cn.melsavan.vexhibition.R;

import com.melsavan.frame.utils.DataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Main screen jobs from the launcher on, the page played as assets/dist/index.html does on load. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's application, shared across each test by preferences, started activities and
     * broadcasts.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the arguments the page's newMessage handler received, in arrival order; the handler
     * answers with the new count.
     */
    final List<Object> messages = new ArrayList<>();
    MainActivity main;
    DWebView web;

    /** Launcher (guide already seen) → MainActivity; the page registers newMessage and calls webAppCreated. */
    JSONObject start() throws Exception {
        System.setProperty("vexhibition.update.host", "http://127.0.0.1:9"); // no update server here
        DataHelper.setBooleanSF(app, "guided", true);
        // With guided stored as true, GuideActivity goes on to MainActivity, so the next activity
        // the application shadow records is that launch intent.
        Robolectric.buildActivity(GuideActivity.class).setup();
        // MainActivity is built from the intent GuideActivity started, so it gets whatever extras
        // the launcher put on it; setup runs it through create to resume.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        web = main.findViewById(R.id.webView);
        // Registered the way the page does on load, so pushed messages have somewhere to land.
        PageBridge.register(web, "newMessage", args -> {
            messages.add(args.opt(0));
            return messages.size();
        });
        // webAppCreated comes first, as from the page's load; it is what triggers the permission
        // request checked below.
        PageBridge.call(web, "webAppCreated", "{}");
        // Returns the parsed common info, so callers see the defaults or the stored values right
        // after start.
        return page("getCommonInfo", "{}");
    }

    /** Answers the latest permission request as the system does: through the activity's result for it. */
    static void answerPermissions(Activity activity, int result) {
        // Takes the oldest activity started for result, which is how the shadow records a
        // permission request, and sizes the results to its permission names so every one gets the
        // same answer.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        int[] results = new int[ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).length];
        Arrays.fill(results, result);
        // Delivering the reply as a result intent carrying EXTRA_REQUEST_PERMISSIONS_RESULTS
        // reaches the activity's permission callback.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent(ask).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    JSONObject page(String method, String arg) throws Exception {
        // A null answer from the bridge yields null rather than a parse failure; any other answer
        // must be a JSON object string.
        String answer = PageBridge.call(web, method, arg);
        return answer == null ? null : new JSONObject(answer);
    }

    @Test
    public void commonInfoDefaultsThenStoredFieldsAlsoInANewMainActivity() throws Exception {
        JSONObject info = start();
        // The page loads from the assets with the Android query flag and the home route in the
        // fragment.
        assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/home/0", shadowOf(web).getLastLoadedUrl());
        assertEquals("v01.001.0147", info.getString("version"));
        assertEquals(app.getString(R.string.app_name), info.getString("appname"));
        page("updateCity", "{\"city\":\"Hangzhou\"}");
        page("updateCities", "{\"cities\":[\"A\",\"B\"]}");
        page("updateUserId", "{\"userId\":\"7\"}");
        // The three fields are checked on the current activity and on a freshly started one, so
        // they must persist in storage, not only in MainActivity's memory.
        for (JSONObject i : new JSONObject[]{page("getCommonInfo", "{}"), start()}) {
            assertEquals("Hangzhou", i.getString("city"));
            assertEquals("[\"A\",\"B\"]", i.getJSONArray("cities").toString());
            assertEquals("7", i.getString("userId"));
        }
    }

    @Test
    public void updateUuIdSetsThePushAliasAndEmptyDeletesIt() throws Exception {
        start();
        page("updateUuId", "{\"uuId\":\"u-1\"}");
        assertEquals("u-1", JPushInterface.getAlias(app));
        // An empty uuId removes the alias rather than setting it to an empty string.
        page("updateUuId", "{\"uuId\":\"\"}");
        assertNull(JPushInterface.getAlias(app));
    }

    @Test
    public void webAppCreatedAsksTheRuntimePermissions() throws Exception {
        start();
        // All six permissions are asked in one request, in this order.
        assertEquals(Arrays.asList(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION, CALL_PHONE), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void callPlacesACallOnlyWhenCallPhoneIsGranted() throws Exception {
        start();
        // The start's request is answered first, so the next answerPermissions call takes the
        // request that call makes.
        answerPermissions(main, PackageManager.PERMISSION_DENIED); // the start's request
        page("call", "{\"phone\":\"10086\"}");
        // Without CALL_PHONE, call asks for that permission alone instead of dialing.
        assertEquals(Arrays.asList(CALL_PHONE), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        // A denial shows this toast and starts no call.
        assertEquals("需要拨打电话权限!", ShadowToast.getTextOfLatestToast());
        assertNotEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction()); // the latest start

        // Once CALL_PHONE is granted for the application, call goes straight to ACTION_CALL with a
        // tel: URI and makes no request.
        shadowOf(app).grantPermissions(CALL_PHONE);
        page("call", "{\"phone\":\"10086\"}");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void routeOpensBaiduMapWhenInstalledElseItsWebPage() throws Exception {
        start();
        String arg = "{\"current\":{\"name\":\"HZ\",\"location\":{\"lat\":\"30.1\",\"lon\":\"120.2\"}},"
                + "\"target\":{\"name\":\"WL\",\"location\":{\"lat\":\"30.2\",\"lon\":\"120.1\"}}}";
        page("route", arg);
        // With no map app installed, route opens the web directions URL: current is the origin,
        // target the destination, and the current name serves as region.
        assertEquals("http://api.map.baidu.com/direction?origin=latlng:30.1,120.2|name:HZ&destination=latlng:30.2,120.1|name:WL"
                + "&mode=driving&region=HZ&output=html", shadowOf(main).getNextStartedActivity().getDataString());
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        // Once this package is installed, route switches to the app's own scheme, where
        // coordinates drop the latlng prefix and names are left out.
        shadowOf(app.getPackageManager()).installPackage(baiduMap);
        page("route", arg);
        assertEquals("baidumap://map/direction?region=HZ&origin=30.1,120.2&destination=30.2,120.1&mode=driving",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushMessageReachesThePageAndOpenedNotificationStartsMain() throws Exception {
        start();
        // The broadcasts use the push library's action names and are limited to the app's package,
        // so they reach the app's own receiver.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "hi"));
        // Calls into the page run asynchronously; idle lets the newMessage handler run before the
        // list is read.
        PageBridge.idle(web);
        assertEquals(Arrays.asList("hi"), messages);
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"k\":\"v\"}"));
        PageBridge.idle(web);
        // Opening a notification starts MainActivity from the application context and passes the
        // push extra on unchanged.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("{\"k\":\"v\"}", opened.getStringExtra("cn.jpush.android.EXTRA"));
    }
}
