/*
 * Carries the Type of the data field so BaseRequest can build the parameterised ApiResult type for
 * Gson.
 */
package com.melsavan.frame.http.callback;

import com.melsavan.frame.http.model.ApiResult;

import java.lang.reflect.Type;

/**
 * 指定 ApiResult 中 data 的类型 R
 */
public class CallClazzProxy<T extends ApiResult<R>, R> {
    private final Type type;

    public CallClazzProxy(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
