/*
 * DownloadRequest posts these to the main looper. update runs after each chunk, and a final update
 * with done set to true comes before onComplete. Failures go to onError.
 */
package com.melsavan.frame.http.callback;

import com.melsavan.frame.http.exception.ApiException;

/**
 * 下载回调，均在主线程
 */
public abstract class DownloadProgressCallBack<T> {

    public abstract void onStart();

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    public abstract void onError(ApiException e);
}
