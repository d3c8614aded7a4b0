/*
 * Builds and runs one HTTP call. Fluent setters gather params, an optional JSON body and
 * per-request timeouts, and execute() turns them into a cold Observable. On each subscription,
 * build() makes the OkHttp Request and client() makes a client from EasyHttp's current settings.
 * The reply is parsed as ApiResult of the requested type, and only its data is emitted. The
 * self-bounded generic lets chained setters keep returning the subclass type.
 */
package com.melsavan.frame.http.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.model.ApiResult;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 各请求共用：url 拼在 baseUrl 上，参数 GET/DELETE 放 query、POST/PUT 放表单，upJson 以 application/json 提交；
 * 在 io 线程请求，结果回到主线程。
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    /**
     * One Gson shared by all requests. Gson instances are thread-safe, so parsing on several io
     * threads can use it at once.
     */
    private static final Gson GSON = new Gson();

    private final String url;
    private final String method;
    /**
     * Keeps parameters in insertion order. Putting a key again replaces its value but keeps its
     * original position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private String json;
    /**
     * Milliseconds. 0, the default, means not set, and client() then keeps the global timeout.
     */
    private int connectTimeout, readTimeOut, writeTimeOut;

    BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R connectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    public R readTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(int writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    /**
     * Shortcut for a plain class: the class is wrapped in a proxy so data is parsed as that class.
     */
    public <T> Observable<T> execute(Class<T> clazz) {
        return execute(new CallClazzProxy<ApiResult<T>, T>(clazz));
    }

    /**
     * code 为 0 时发出 data；失败码、HTTP 错误、解析错误与网络异常都以 ApiException 结束，按全局设置重试
     */
    public <T> Observable<T> execute(CallClazzProxy<? extends ApiResult<T>, T> proxy) {
        // A proxy type of User gives ApiResult<User>, so Gson parses data as a User rather than as
        // a generic map.
        Type type = TypeToken.getParameterized(ApiResult.class, proxy.getType()).getType();
        // Read once, when the Observable is made, whereas the delay settings are read again at
        // each retry.
        int retryCount = EasyHttp.getRetryCount();
        // fromCallable defers the work, so nothing is sent until subscription. Each retry
        // resubscribes and calls build() and client() again.
        return Observable.fromCallable(() -> {
            // try-with-resources closes the response and its body whichever way the block exits.
            try (Response response = client().newCall(build()).execute()) {
                if (!response.isSuccessful()) throw new ApiException("HTTP " + response.code() + " " + response.message());
                // Gson returns null for an empty body, and the next line turns that into an error.
                ApiResult<T> result = GSON.fromJson(response.body().string(), type);
                if (result == null) throw new ApiException("empty response");
                if (result.getCode() != 0) throw new ApiException(result.getMsg());
                return result.getData();
            } catch (ApiException e) {
                // Rethrown unchanged so the general catch below does not wrap it a second time.
                throw e;
            } catch (Exception e) {
                throw new ApiException(e);
            }
        }).subscribeOn(Schedulers.io())
                .retryWhen(errors -> {
                    // An array so the lambda can update the count. retryWhen runs this function
                    // once per subscription, so each subscription gets a fresh counter.
                    int[] tries = {0};
                    // With retryCount 2, delay 1000 and increase 500, the first error waits 1000
                    // ms and the second waits 1500 ms. The third error is passed on. Each timer
                    // emission triggers a resubscription.
                    return errors.flatMap(e -> ++tries[0] > retryCount ? Observable.error(e)
                            : Observable.timer(EasyHttp.getRetryDelay() + (tries[0] - 1) * EasyHttp.getRetryIncreaseDelay(), TimeUnit.MILLISECONDS));
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 全局 client，带上本次请求设置的超时（毫秒）
     */
    OkHttpClient client() {
        // newBuilder() keeps the global client's interceptors, cache and TLS, so only the timeouts
        // differ. For example, readTimeOut(5000) gives 5 s, while 0 keeps the global value.
        OkHttpClient client = EasyHttp.getOkHttpClient();
        return client.newBuilder()
                .connectTimeout(connectTimeout > 0 ? connectTimeout : client.connectTimeoutMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut > 0 ? readTimeOut : client.readTimeoutMillis(), TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeOut > 0 ? writeTimeOut : client.writeTimeoutMillis(), TimeUnit.MILLISECONDS)
                .build();
    }

    Request build() throws ApiException {
        // A base url that HttpUrl cannot parse is treated as no base, so the request url must then
        // be absolute.
        HttpUrl base = EasyHttp.getBaseUrl() == null ? null : HttpUrl.parse(EasyHttp.getBaseUrl());
        // resolve() follows URL rules: a path starting with a slash replaces the base path, and an
        // absolute url ignores the base.
        HttpUrl httpUrl = base != null ? base.resolve(url) : HttpUrl.parse(url);
        // Both parse and resolve return null for an unusable url, and that ends the request with
        // an ApiException.
        if (httpUrl == null) throw new ApiException("bad url: " + url);
        RequestBody body = null;
        // A JSON body takes precedence over form params for any method.
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } else if (method.equals("POST") || method.equals("PUT")) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) form.add(param.getKey(), param.getValue());
            body = form.build();
        }
        // Params go to the query string whenever they are not sent as a form: GET and DELETE
        // without JSON, and any request with JSON. A POST or PUT with neither JSON nor params
        // still gets an empty form body.
        if (body == null || json != null) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) query.addQueryParameter(param.getKey(), param.getValue());
            httpUrl = query.build();
        }
        // OkHttp's method() checks the body against the method and throws IllegalArgumentException
        // for a body on GET. Inside execute(), that becomes an ApiException.
        return new Request.Builder().url(httpUrl).method(method, body).build();
    }
}
