/*
 * Wraps EasyHttp for the app: the constructor initializes the library with the Application and
 * keeps its singleton, and the verb methods hand back fresh EasyHttp request builders. The post
 * overloads serialize an LMRequest with the shared Gson and send that JSON as the single form
 * parameter "req" to the relative path "json.jhtml". The reply comes back as an Observable, parsed
 * either into a plain class or through a CallClazzProxy that unwraps an ApiResult. Because init
 * happens in the constructor, an instance should exist before any request method is used.
 */
package com.melsavan.http;

import android.app.Application;

import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.model.ApiResult;
import com.melsavan.frame.http.request.CustomRequest;
import com.melsavan.frame.http.request.DeleteRequest;
import com.melsavan.frame.http.request.DownloadRequest;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

/**
 * 封装 EasyHttp 的使用；LMRequest 转为 json string 后作为 "req" 参数提交
 */
public class LmkjHttpUtil {



    public static Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();


    EasyHttp commonConfig;

    public LmkjHttpUtil(Application app) {
        // init runs before getInstance so that the stored singleton is already bound to the
        // Application.
        EasyHttp.init(app);
        commonConfig=EasyHttp.getInstance();
    }

    public EasyHttp getHttpConfig() {
        return commonConfig;
    }

    /**
     * Get 请求
     */
    public GetRequest get(String url) {
        return  EasyHttp.get(url);
    }

    /**
     * Post 请求
     */
    public PostRequest postRequest(String url) {
        return EasyHttp.post(url);
    }

    /**
     * delete 请求
     */
    public DeleteRequest deleteRequest(String url) {
        return  EasyHttp.delete(url);
    }

    public CustomRequest customRequest() {
        return   EasyHttp.custom();
    }

    public DownloadRequest downloadRequest(String url) {
        return   EasyHttp.downLoad(url);
    }

    public PutRequest putRequest(String url) {
        return   EasyHttp.put(url);
    }

    public   void clearCache() {
        EasyHttp.clearCache();
    }

    public void removeCache(String cacheName) {
        EasyHttp.removeCache(cacheName);
    }


    @SuppressWarnings("all")
    public <T> Observable<T> post(LMRequest lmRequest, Class<T> clazz) {

        String tmpStr = gson.toJson(lmRequest);

        // The whole request travels as one form field, so a server reading other parameters would
        // see none.
        return postRequest("json.jhtml").params("req", tmpStr).execute(clazz);

    }

    public <T> Observable<T> post(LMRequest lmRequest, CallClazzProxy<? extends ApiResult<T>, T> proxy) {

        String tmpStr = gson.toJson(lmRequest);


        return postRequest("json.jhtml").params("req", tmpStr).execute(proxy);

    }

    @SuppressWarnings("all")
    public <T> Observable<T> post(LMRequest lmRequest,int outtime, CallClazzProxy<? extends ApiResult<T>, T> proxy) {

        String tmpStr = gson.toJson(lmRequest);
        // One value sets the connect, read and write timeouts alike; this overload differs from
        // the plain proxy variant only by these three calls.
        return postRequest("json.jhtml")
                .connectTimeout(outtime).readTimeOut(outtime).writeTimeOut(outtime)
                .params("req", tmpStr).execute(proxy);

    }

    @SuppressWarnings("all")
    public <T> Observable<T> post(LMRequest lmRequest, Class<T> clazz, int out) {
        // The same call as the proxy overload, with the proxy that execute(clazz) would build.
        return post(lmRequest, out, new CallClazzProxy<ApiResult<T>, T>(clazz));
    }


}
