/*
 * Streams a GET response to a file instead of parsing it. execute() builds the call on the
 * caller's thread, then copies the body on an io thread. Progress and the result are posted to the
 * main looper through one Handler.
 */
package com.melsavan.frame.http.request;

import android.os.Handler;
import android.os.Looper;

import com.melsavan.frame.http.callback.DownloadProgressCallBack;
import com.melsavan.frame.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载到 savePath/saveName，在 io 线程写文件，回调在主线程；dispose 取消请求，回调 onError
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url, "GET");
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public <T> Disposable execute(DownloadProgressCallBack<T> callBack) {
        // One Handler on the main looper runs callbacks in the order they were posted, so every
        // update arrives before onComplete.
        Handler main = new Handler(Looper.getMainLooper());
        Call call;
        // Building here means a bad url is reported through onError without onStart ever being
        // called, and an already-disposed handle is returned.
        try {
            call = client().newCall(build());
        } catch (ApiException e) {
            main.post(() -> callBack.onError(e));
            return Disposables.disposed();
        }
        // Posted before the io work is scheduled, so onStart runs ahead of any update.
        main.post(callBack::onStart);
        Schedulers.io().scheduleDirect(() -> {
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new ApiException("HTTP " + response.code() + " " + response.message());
                // contentLength() is -1 when the server sends no length, and that value is passed
                // to update unchanged.
                long total = response.body().contentLength();
                File file = new File(savePath, saveName);
                // A null parent, as with no savePath and a bare saveName, throws here and ends in
                // onError. The result of mkdirs() is ignored, so an existing folder is fine.
                file.getParentFile().mkdirs();
                long read = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        // Makes an effectively final copy for the lambda. Chunks of 8192 and 100
                        // bytes post 8192 and then 8292.
                        long bytesRead = read += n;
                        main.post(() -> callBack.update(bytesRead, total, false));
                    }
                }
                // Reported after both streams have closed, so the file is fully written when
                // onComplete runs.
                long bytesRead = read;
                main.post(() -> {
                    callBack.update(bytesRead, total, true);
                    callBack.onComplete(file.getAbsolutePath());
                });
            } catch (Exception e) {
                // A cancelled call surfaces here as an IOException, so disposing also ends in
                // onError.
                ApiException error = e instanceof ApiException ? (ApiException) e : new ApiException(e);
                main.post(() -> callBack.onError(error));
            }
        });
        // Disposing cancels the OkHttp call, but callbacks already posted to the main looper still
        // run.
        return Disposables.fromAction(call::cancel);
    }
}
