package com.melsavan.http;

/**
 * HTTP request callbacks; all methods are no-ops by default.
 */
public abstract class LmkjHttpCallBack {

    /**
     * 请求前初始化
     */
    public void onPreStart() {

    }

    /**
     * Like every callback here, this does nothing by default, so a subclass overrides only the
     * hooks it needs.
     */
    public void onPreHttp() {
    }

    /**
     * 请求成功 <br>
     *
     * @param t 响应内容
     */
    public void onSuccess(String t) {
    }

    /**
     * 请求成功 <br>
     * 不是在主线程，可以做一些耗时操作
     *
     * @param t 响应内容
     */
    public void onSuccessInAsync(String t) {
    }

    /**
     * 请求失败
     *
     * @param code   错误码
     * @param strMsg 错误信息
     */
    public void onFailure(int code, String strMsg) {
    }

    /**
     * 请求终止
     */
    public void onFinish() {
    }


}
