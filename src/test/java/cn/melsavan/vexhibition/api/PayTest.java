/*
 * Drives the page's pay bridge call end to end under Robolectric. Each test starts a BackendServer
 * on a new temporary directory, points the app at it through a system property and opens
 * MainActivity. It feeds JSON orders through PageBridge, then polls PageBridge.received for the
 * codes the page's callback got. The page reads its common info and stores user U1 before any pay,
 * so the backend's signed order includes that user. Pay type "0" is answered directly, while pay
 * type "1" goes out through WXPayEntryActivity and comes back over the event bus.
 */
package cn.melsavan.vexhibition.api;

import android.content.Intent;

import cn.melsavan.backend.BackendServer;
import cn.melsavan.icfw.module_h5.util.dsbridge.DWebView;
import cn.melsavan.vexhibition.PageBridge;
import cn.melsavan.vexhibition.R;
import cn.melsavan.vexhibition.TestStatics;
import cn.melsavan.vexhibition.mvp.activity.MainActivity;
import cn.melsavan.vexhibition.wxapi.WXPayEntryActivity;

import com.melsavan.http.LmkjHttpUtilTest;

import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page pays an order through the backend, by Alipay or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    BackendServer backend;
    ActivityController<MainActivity> screen;
    MainActivity main;
    DWebView web;

    /** The app started against the backend stand-in; the page has read its common info and set its user. */
    @Before
    public void start() throws Exception {
        // Clears the default EventBus and FileProvider's cached roots first, so screens from
        // earlier tests in this JVM do not also receive this test's pay events.
        TestStatics.reset();
        backend = new BackendServer(Files.createTempDirectory("update").toFile()).start();
        System.setProperty("vexhibition.update.host", backend.url());
        LmkjHttpUtilTest.startApp(backend);
        main = (screen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        web = main.findViewById(R.id.webView);
        // Both calls run before any pay; the second stores U1, which the signed order in the pay
        // type "1" test must contain.
        PageBridge.call(web, "getCommonInfo", null);
        PageBridge.call(web, "updateUserId", "{\"userId\":\"U1\"}");
    }

    @After
    public void stop() {
        screen.destroy();
        backend.stop();
    }

    /**
     * The values are pasted in unescaped, so they must hold no quotes; order("A1", "0") gives
     * {"orderId":"A1","payType":"0","shopId":"S1"}.
     */
    static String order(String orderId, String payType) {
        return "{\"orderId\":\"" + orderId + "\",\"payType\":\"" + payType + "\",\"shopId\":\"S1\"}";
    }

    /** What the page's callbacks got once n answers came, or 3 s passed. */
    List<Object> answers(int n) throws Exception {
        // Polls up to 60 times, 50 ms apart, idling the web view each round so queued bridge
        // answers get delivered. It returns the list even if fewer than n arrived, so a dropped
        // call shows up as a list still empty after the full 3 s.
        for (int i = 0; i < 60 && PageBridge.received.size() < n; i++) {
            Thread.sleep(50);
            PageBridge.idle(web);
        }
        return PageBridge.received;
    }

    @Test
    public void aliPayAnswersTheBackendsStateOfTheOrder() throws Exception {
        PageBridge.call(web, "pay", order("A1", "0"));
        assertEquals(Arrays.asList("6001"), answers(1));
    }

    @Test
    public void weChatPayAnswersThroughTheEntryActivityAndTheEventBus() throws Exception {
        // Pay type "1" starts an activity carrying a prepay id instead of answering at once.
        PageBridge.call(web, "pay", order("W1", "1"));
        Intent wechat = null;
        // Waits up to 3 s, idling the web view so the bridge call's posted work can run; if
        // nothing starts, wechat stays null and the next line throws NullPointerException.
        for (int i = 0; i < 60 && (wechat = shadowOf(main).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            PageBridge.idle(web);
        }
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // the order the backend signed: pay type, order, the stored user, shop
        assertEquals("wx" + sha256("1|W1|U1|S1").substring(0, 30), wechat.getStringExtra("wx_resp_prepay_id"));
        // create() only: setup() would idle the main looper, running the page's answer past PageBridge
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, wechat).create().get().isFinishing());
        // The entry activity finishes during create, and its result reaches the page through the
        // event bus as the same code the direct path gives.
        assertEquals(Arrays.asList("6001"), answers(1));
    }

    @Test
    public void aSecondPayWithin3sIsDropped() throws Exception {
        // Even with P2 registered on the backend, the second call within 3 s must produce no
        // answer at all.
        backend.pay("P2");
        PageBridge.call(web, "pay", order("A2", "0"));
        assertEquals(Arrays.asList("6001"), answers(1));
        PageBridge.call(web, "pay", order("P2", "0"));
        assertEquals(Collections.emptyList(), answers(1));
    }

    @Test
    public void aRefusedOrderAnswers1() throws Exception {
        // An empty order id is refused, and the page gets "1" instead of a pay result.
        PageBridge.call(web, "pay", order("", "0"));
        assertEquals(Arrays.asList("1"), answers(1));
    }

    @Test
    public void aRefusedWeChatOrderAnswers1() throws Exception {
        PageBridge.call(web, "pay", order("", "1"));
        assertEquals(Arrays.asList("1"), answers(1));
    }

    /**
     * Returns the lower-case hex of the SHA-256 of the UTF-8 bytes, 64 characters long; the test
     * compares "wx" plus its first 30 characters with the issued prepay id.
     */
    static String sha256(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
