/*
 * Observer base whose callbacks do nothing by default, while subclasses must handle errors in the
 * abstract onError(ApiException).
 */
package com.melsavan.frame.http.subsciber;

import com.melsavan.frame.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求的订阅者：任何错误都以 ApiException 交给 onError(ApiException)
 */
public abstract class BaseSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        // An ApiException passes through unchanged and any other Throwable is wrapped, so nothing
        // is wrapped twice.
        onError(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    public abstract void onError(ApiException e);

    @Override
    public void onComplete() {
    }
}
