/*
 * Gson fills these fields directly from the reply body. There are no setters, so instances are
 * read-only once parsed.
 */
package com.melsavan.frame.http.model;

/**
 * 服务端返回的统一格式 {code, msg, data}；code 为 0 表示成功
 */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
