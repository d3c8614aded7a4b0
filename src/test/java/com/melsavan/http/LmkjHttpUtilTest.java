/*
 * Runs the app's HTTP client against a local BackendServer whose files live in a temp directory.
 * Before each test the server starts, and startApp stores its address as the host and runs
 * InitService so the client is configured; after each test the server stops. await subscribes
 * through BaseSubscriber as app code does and pumps the main looper until onNext or onError fills
 * its slot. Tests therefore get either a typed body or the ApiException, across typed GET and POST
 * replies, error paths, retries, LMRequest posts, a malformed stored host and downloads with
 * progress.
 */
package com.melsavan.http;

import android.app.Application;
import android.content.Intent;

import cn.melsavan.backend.BackendServer;
import cn.melsavan.vexhibition.app.service.InitService;

import com.google.gson.JsonObject;
import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.callback.DownloadProgressCallBack;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.model.ApiResult;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.DataHelper;

import java.io.File;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * InitService points LmkjHttpUtil at the backend stand-in through the stored common_info host;
 * replies reach the main thread as typed data or an ApiException.
 */
@RunWith(RobolectricTestRunner.class)
public class LmkjHttpUtilTest {
    BackendServer backend;
    LmkjHttpUtil http;
    File updates;

    @Before
    public void start() throws Exception {
        // The server serves from this directory, so tests can drop files here for it.
        updates = Files.createTempDirectory("update").toFile();
        backend = new BackendServer(updates).start();
        http = startApp(backend);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The app's start with the stored host pointing at the stand-in; InitService runs as the system would. */
    public static LmkjHttpUtil startApp(BackendServer backend) {
        Application app = RuntimeEnvironment.getApplication();
        // The host is stored before InitService runs, because InitService reads common_info.
        DataHelper.setStringSF(app, "common_info", "{\"host\":\"" + backend.url() + "\"}");
        Intent intent;
        // Drains every service started so far and runs only InitService; any other intent is
        // dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(InitService.class.getName())) {
                // handleIntent runs the work on this thread, so the client is configured by the
                // time startApp returns.
                Robolectric.buildIntentService(InitService.class, intent).create().handleIntent();
            }
        }
        return ArmsUtils.obtainAppComponentFromContext(app).LmkjHttpUtil();
    }

    /** Subscribes as the app does and returns what reached onNext, or the ApiException. */
    public static Object await(Observable<?> observable) throws InterruptedException {
        Object[] result = new Object[1];
        observable.subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Calls super.onNext first, so the base subscriber's own handling runs before the
                // value is recorded.
                super.onNext(o);
                result[0] = o;
            }

            @Override
            public void onError(ApiException e) {
                result[0] = e;
            }
        });
        // Polls up to 300 times at 10 ms, about three seconds, running main-looper tasks each
        // round because replies are delivered there; a null return means nothing arrived in time.
        for (int i = 0; i < 300 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result[0];
    }

    static class Order {
        String partnerid, prepayid, resultStatus;
    }

    @Test
    public void getWithParamsAndPostJsonGiveTypedResults() throws Exception {
        Order signed = (Order) await(http.postRequest("/rest/order/sign.jhtml")
                .upJson("{\"orderId\":\"A1\",\"shopId\":\"S9\",\"type\":\"0\"}").execute(Order.class));
        // The server signs the order with the shop id as partner id.
        assertEquals("S9", signed.partnerid);
        assertTrue(signed.prepayid.startsWith("wx"));

        // Marking A1 paid makes its state 9000, while an unknown order stays at 6001.
        backend.pay("A1");
        Order paid = (Order) await(http.get("/rest/order/paymentState.jhtml").params("orderId", "A1").execute(Order.class));
        Order unpaid = (Order) await(http.get("/rest/order/paymentState.jhtml").params("orderId", "B2").execute(Order.class));
        assertEquals("9000", paid.resultStatus);
        assertEquals("6001", unpaid.resultStatus);
    }

    @Test
    public void failureCodeHttpErrorAndRefusedConnectionReachOnError() throws Exception {
        // An empty body gets a failure code, and the server's message becomes the ApiException
        // message.
        ApiException refusedByCode = (ApiException) await(http.postRequest("/rest/order/sign.jhtml").upJson("{}").execute(Order.class));
        assertEquals("orderId is required", refusedByCode.getMessage());

        // A body that is not JSON gets an HTTP 500, reported with the status at the start of the
        // message.
        ApiException http500 = (ApiException) await(http.postRequest("/rest/order/sign.jhtml").upJson("not json").execute(Order.class));
        assertTrue(http500.getMessage(), http500.getMessage().startsWith("HTTP 500"));

        // version.xml is served as XML, so parsing it as a JSON object fails with Gson's
        // BEGIN_OBJECT error.
        Files.write(new File(updates, "version.xml").toPath(), "<update><name>1</name></update>".getBytes());
        ApiException badJson = (ApiException) await(http.get("/upload/app/vExhibition/version.xml").execute(Order.class));
        assertTrue(badJson.getMessage(), badJson.getMessage().contains("BEGIN_OBJECT"));

        // A server started and then stopped leaves an address with nothing listening, so the
        // connection is refused; the full URL overrides the base URL.
        BackendServer stopped = new BackendServer(updates).start();
        stopped.stop();
        ApiException refused = (ApiException) await(http.get(stopped.url() + "/rest/order/paymentState.jhtml").execute(Order.class));
        assertTrue(refused.getMessage(), refused.getMessage().contains("127.0.0.1"));
    }

    @Test
    public void retryCountRetriesThatManyTimes() throws Exception {
        // Two retries, starting at a 10 ms delay that grows by 10 ms each time.
        http.getHttpConfig().setRetryCount(2).setRetryDelay(10).setRetryIncreaseDelay(10);
        // Two failures use up the first try and one retry, so the second retry succeeds.
        backend.failNext(2);
        assertEquals("6001", ((Order) await(http.get("/rest/order/paymentState.jhtml").params("orderId", "C3").execute(Order.class))).resultStatus);
        // Three failures exhaust the first try and both retries, so the error reaches onError.
        backend.failNext(3);
        assertTrue(await(http.get("/rest/order/paymentState.jhtml").params("orderId", "C3").execute(Order.class)) instanceof ApiException);
    }

    static class Echo {
        String methodName, userId;
    }

    @Test
    public void lmRequestIsPostedAsReq() throws Exception {
        LMRequest request = new LMRequest();
        request.setMethodName("GetShop");
        // The server echoes methodName back, and the proxy unwraps ApiResult to Echo.
        Echo echo = (Echo) await(http.post(request, 5000, new CallClazzProxy<ApiResult<Echo>, Echo>(Echo.class)));
        assertEquals("GetShop", echo.methodName);

        ApiException unnamed = (ApiException) await(http.post(new LMRequest(), JsonObject.class));
        // A new LMRequest with no name set is rejected with this message.
        assertEquals("unknown methodName: Invalid", unnamed.getMessage());

        // The socket is bound but nothing ever replies, so the read fails after the 300 ms
        // timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Changing the base URL affects the rest of this test, which is why it comes last.
            http.getHttpConfig().setBaseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
            ApiException timedOut = (ApiException) await(http.post(request, Echo.class, 300));
            assertTrue(timedOut.getMessage(), timedOut.getCause() instanceof SocketTimeoutException);
        }
    }

    @Test
    public void malformedStoredCommonInfoFallsBackToTheDefaultHost() {
        Application app = RuntimeEnvironment.getApplication();
        DataHelper.setStringSF(app, "common_info", "{\"host\":");
        Robolectric.buildIntentService(InitService.class, new Intent(app, InitService.class)).create().handleIntent();
        // Stored JSON that cannot be parsed leaves the default host in place.
        assertEquals("https://www.app-host.example", EasyHttp.getBaseUrl());
    }

    @Test
    public void downloadReportsProgressAndCompletesUnlessDisposed() throws Exception {
        // A seeded random file of 300,000 bytes, large enough for progress to come in several
        // steps.
        byte[] apk = new byte[300_000];
        new Random(1).nextBytes(apk);
        Files.write(new File(updates, "app.apk").toPath(), apk);
        File saveDir = Files.createTempDirectory("save").toFile();
        List<String> events = new ArrayList<>();
        DownloadProgressCallBack<String> callBack = new DownloadProgressCallBack<String>() {
            public void onStart() { events.add("start"); }
            public void update(long bytesRead, long contentLength, boolean done) { events.add(bytesRead + "/" + contentLength + (done ? " done" : "")); }
            public void onComplete(String path) { events.add("complete " + path); }
            public void onError(ApiException e) { events.add("error"); }
        };

        http.downloadRequest("/upload/app/vExhibition/app.apk").savePath(saveDir.getPath()).saveName("dzhy.apk").execute(callBack);
        // Waits up to three seconds for complete, pumping the main looper where the callbacks
        // arrive.
        for (int i = 0; i < 300 && !events.toString().contains("complete"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("start", events.get(0));
        assertTrue(events.size() > 4);
        // The last progress event has all bytes read and done set, and it comes right before
        // complete.
        assertEquals("300000/300000 done", events.get(events.size() - 2));
        assertEquals("complete " + new File(saveDir, "dzhy.apk").getAbsolutePath(), events.get(events.size() - 1));
        assertArrayEquals(apk, Files.readAllBytes(new File(saveDir, "dzhy.apk").toPath()));

        events.clear();
        Disposable download = http.downloadRequest("/upload/app/vExhibition/app.apk").savePath(saveDir.getPath()).saveName("other.apk").execute(callBack);
        // Disposing at once cancels the download, which ends in onError and never reaches
        // onComplete.
        download.dispose();
        for (int i = 0; i < 100 && !events.contains("error"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("error", events.get(events.size() - 1));
        assertTrue(events.stream().noneMatch(e -> e.startsWith("complete")));
    }
}
