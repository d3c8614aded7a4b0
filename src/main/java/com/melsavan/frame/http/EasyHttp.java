/*
 * Keeps process-wide HTTP settings in one lazily made singleton and hands out request objects.
 * Timeouts, cache and TLS live in a single OkHttpClient.Builder that is never replaced, only
 * changed. getOkHttpClient() builds a fresh client from it on every call. Base URL and retry
 * values are plain fields that BaseRequest reads through the static getters when a request runs,
 * and the retry delays are read again at each retry. Cache settings rebuild the Cache object, so
 * clearCache and removeCache act on whatever cache is configured at the time of the call.
 */
package com.melsavan.frame.http;

import android.app.Application;
import android.util.Log;

import com.melsavan.frame.http.cache.converter.SerializableDiskConverter;
import com.melsavan.frame.http.request.CustomRequest;
import com.melsavan.frame.http.request.DeleteRequest;
import com.melsavan.frame.http.request.DownloadRequest;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：全局配置（超时、重试、缓存、baseUrl、证书、日志）与各类请求的创建。
 * Every request builds its client from the one OkHttpClient.Builder held here, so a setting applies
 * to the requests made after it.
 */
public final class EasyHttp {
    /**
     * volatile, so the double-checked lock in getInstance() publishes a fully constructed instance
     * to other threads.
     */
    private static volatile EasyHttp sInstance;

    private final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
    private String baseUrl;
    private int retryCount;
    private int retryDelay;
    private int retryIncreaseDelay;
    private File cacheDirectory;
    private SerializableDiskConverter diskConverter;//缓存转换器
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes, applied only once a cache directory is set.
     */
    private long cacheMaxSize = 50 * 1024 * 1024;
    /**
     * Becomes part of the cache folder name: version 1 under directory d gives d/http-v1.
     */
    private int cacheVersion = 1;
    private String logTag = "EasyHttp";
    private boolean debug;

    private EasyHttp() {
        // Logs each request and its reply code under the tag given to debug(tag, true)
        okHttpBuilder.addInterceptor(chain -> {
            // debug and logTag are read on each call rather than when the lambda is made, so
            // debug(...) also affects clients built earlier.
            if (debug) Log.d(logTag, "--> " + chain.request().method() + " " + chain.request().url());
            okhttp3.Response response = chain.proceed(chain.request());
            if (debug) Log.d(logTag, "<-- " + response.code() + " " + response.request().url());
            return response;
        });
    }

    /**
     * Only forces the singleton into being. This is optional, since every static getter does the
     * same.
     */
    public static void init(Application app) {
        getInstance();
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two racing threads from each creating one.
     */
    public static EasyHttp getInstance() {
        if (sInstance == null) {
            synchronized (EasyHttp.class) {
                if (sInstance == null) sInstance = new EasyHttp();
            }
        }
        return sInstance;
    }

    /**
     * Each call returns a new, independent request, and nothing is sent until it is executed.
     */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /**
     * 请求 baseUrl 本身
     */
    public static CustomRequest custom() {
        return new CustomRequest();
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public static String getBaseUrl() {
        return getInstance().baseUrl;
    }

    /**
     * Builds a new client on every call from the builder's current state, so it reflects the
     * latest settings. Code that needs the same client twice must keep the result.
     */
    public static OkHttpClient getOkHttpClient() {
        return getInstance().okHttpBuilder.build();
    }

    public static int getRetryCount() {
        return getInstance().retryCount;
    }

    public static int getRetryDelay() {
        return getInstance().retryDelay;
    }

    public static int getRetryIncreaseDelay() {
        return getInstance().retryIncreaseDelay;
    }

    /**
     * 清空缓存
     */
    public static void clearCache() {
        // Uses the cache from the current settings. With no directory set, cache() is null and
        // nothing happens.
        Cache cache = getOkHttpClient().cache();
        try {
            if (cache != null) cache.evictAll();
        } catch (IOException e) {
            Log.e(getInstance().logTag, "clearCache", e);
        }
    }

    /**
     * 移除某个 url（绝对地址或相对 baseUrl）的缓存
     */
    public static void removeCache(String key) {
        Cache cache = getOkHttpClient().cache();
        if (cache == null) return;
        // A base that HttpUrl cannot parse counts as no base, matching how BaseRequest.build()
        // resolves request urls.
        HttpUrl base = getBaseUrl() == null ? null : HttpUrl.parse(getBaseUrl());
        HttpUrl url = base != null ? base.resolve(key) : HttpUrl.parse(key);
        try {
            for (Iterator<String> it = cache.urls(); it.hasNext(); ) {
                String cached = it.next();
                // An entry is evicted when it equals the key exactly or the key resolved against
                // the base. Removing through the cache's url iterator deletes that entry.
                if (cached.equals(key) || (url != null && cached.equals(url.toString()))) it.remove();
            }
        } catch (IOException e) {
            Log.e(getInstance().logTag, "removeCache", e);
        }
    }

    /**
     * isPrintException turns request and reply logging on or off. The tag is used for that logging
     * and for the error logs in this class.
     */
    public EasyHttp debug(String tag, boolean isPrintException) {
        logTag = tag;
        debug = isPrintException;
        return this;
    }

    /**
     * Values are milliseconds. A request can override each one with a positive value of its own in
     * BaseRequest.client().
     */
    public EasyHttp setReadTimeOut(long readTimeOut) {
        okHttpBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        return this;
    }

    public EasyHttp setWriteTimeOut(long writeTimeout) {
        okHttpBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public EasyHttp setConnectTimeout(long connectTimeout) {
        okHttpBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * 失败重试次数
     */
    public EasyHttp setRetryCount(int retryCount) {
        // 0 means no retry. BaseRequest passes the error on once the number of tries exceeds this
        // count.
        this.retryCount = retryCount;
        return this;
    }

    /**
     * 第一次重试前的等待（毫秒）
     */
    public EasyHttp setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    /**
     * 之后每次重试多等的时间（毫秒）
     */
    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        // The n-th retry waits delay + (n − 1) × increase. With delay 1000 and increase 500,
        // retries wait 1000, 1500 and then 2000 ms.
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public EasyHttp setCacheDirectory(File directory) {
        cacheDirectory = directory;
        // Rebuilds the cache so the new directory applies to clients built afterwards. Clients
        // already built keep the old cache.
        return resetCache();
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        diskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        cacheMaxSize = maxSize;
        return resetCache();
    }

    /**
     * 版本变了，旧版本目录下的缓存不再使用
     */
    public EasyHttp setCacheVersion(int version) {
        cacheVersion = version;
        return resetCache();
    }

    /**
     * Creates a new Cache on every call. Directory d, version 2 and size 52,428,800 give a cache
     * in d/http-v2 limited to that many bytes. With no directory, the builder's cache is set to
     * null.
     */
    private EasyHttp resetCache() {
        okHttpBuilder.cache(cacheDirectory == null ? null
                : new Cache(new File(cacheDirectory, "http-v" + cacheVersion), cacheMaxSize));
        return this;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        // Stored as given. If HttpUrl cannot parse it, request urls are parsed on their own and
        // must be absolute.
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * 只信任给出的证书（X.509）
     */
    public EasyHttp setCertificates(InputStream... certificates) {
        // Builds an in-memory keystore holding only the given certificates, stored as ca0, ca1 and
        // so on. It then builds a TLS context whose single trust manager checks against that
        // keystore. Each stream is closed after it is read. Any failure is logged and leaves the
        // builder's earlier SSL setting in place.
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty keystore. Entries cannot be added to a KeyStore
            // before it has been loaded.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                keyStore.setCertificateEntry("ca" + index++, factory.generateCertificate(certificate));
                certificate.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            // OkHttp takes the trust manager together with the socket factory, so the same
            // instance given to the TLS context is passed here.
            okHttpBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            Log.e(logTag, "setCertificates", e);
        }
        return this;
    }
}
