/*
 * Takes the repository manager from the app's AppComponent and checks both kinds of service it
 * builds. One is a Retrofit interface that talks to a local BackendServer; the other is a cache
 * interface that serves a stored value when its loader fails. Orders maps one GET endpoint with a
 * query parameter, and Cached takes the loader observable and a key.
 */
package com.melsavan.frame.integration;

import cn.melsavan.backend.BackendServer;

import com.google.gson.JsonObject;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.http.LmkjHttpUtil;
import com.melsavan.http.LmkjHttpUtilTest;

import io.reactivex.Observable;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.GET;
import retrofit2.http.Query;

import static org.junit.Assert.*;

/** The framework's repository as the app's AppComponent gives it. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryManagerTest {
    interface Orders {
        @GET("rest/order/paymentState.jhtml")
        Observable<JsonObject> state(@Query("orderId") String orderId);
    }

    interface Cached {
        Observable<String> value(Observable<String> loader, String key);
    }

    static IRepositoryManager repository() {
        // Read through the application's AppComponent, the same way the app obtains it.
        return ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager();
    }

    @Test
    public void retrofitServiceReachesTheBackend() throws Exception {
        BackendServer backend = new BackendServer(Files.createTempDirectory("update").toFile()).start();
        try {
            // startApp runs InitService so the HTTP client points at the backend; the repository
            // must hand back that same client.
            LmkjHttpUtil http = LmkjHttpUtilTest.startApp(backend);
            IRepositoryManager repository = repository();
            assertSame(http, repository.obtainHttpUtil());
            assertSame(RuntimeEnvironment.getApplication(), repository.getContext());
            Orders orders = repository.obtainRetrofitService(Orders.class);
            // Services are cached per interface, so asking again returns the same proxy.
            assertSame(orders, repository.obtainRetrofitService(Orders.class));
            JsonObject reply = orders.state("o1").blockingFirst();
            // An order that was never paid reports 6001, as in the HTTP client tests.
            assertEquals("6001", reply.getAsJsonObject("data").get("resultStatus").getAsString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void cacheServiceServesTheStoredValueWhenTheLoaderFailsUntilCleared() {
        IRepositoryManager repository = repository();
        Cached cached = repository.obtainCacheService(Cached.class);
        IOException down = new IOException("down");
        assertEquals("v1", cached.value(Observable.just("v1"), "k").blockingFirst());
        // The failing loader for the same key falls back to v1, stored by the first call.
        assertEquals("v1", cached.value(Observable.error(down), "k").blockingFirst());
        // Nothing is stored under another key, so the loader's error passes through.
        cached.value(Observable.error(down), "other").test().assertError(down);
        repository.clearAllCache();
        // After clearAllCache the stored v1 is gone and the error surfaces.
        cached.value(Observable.error(down), "k").test().assertError(down);
    }
}
