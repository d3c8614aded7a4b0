// Stand-in for RxCache 2 (io.rx_cache2.internal.RxCache), which is not served here.
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import okio.BufferedSink;
import okio.Okio;

/**
 * A provider interface's methods take the loader Observable (and optional keys) and return
 * Observable<T>: the loader's result is stored on disk (one file per method and keys) through the
 * speaker, and served from disk when the loader fails if useExpiredDataIfLoaderNotAvailable is on.
 */
public final class RxCache {
    /**
     * Every call subscribes the loader and reads the disk record only after the loader fails,
     * whereas RxCache answers from a record still within its lifetime without running the loader;
     * lifetime annotations are not read here.
     */
    private final File cacheDirectory;
    private final boolean useExpiredDataIfLoaderNotAvailable;
    private final GsonSpeaker speaker;

    private RxCache(File cacheDirectory, boolean useExpiredDataIfLoaderNotAvailable, GsonSpeaker speaker) {
        this.cacheDirectory = cacheDirectory;
        this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
        this.speaker = speaker;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, (proxy, method, args) -> {
            Observable<Object> loader = null;
            StringBuilder key = new StringBuilder(method.getName());
            for (Object arg : args) {
                if (arg instanceof Observable) loader = (Observable<Object>) arg;
                else key.append('_').append(arg);
            }
            File record = new File(cacheDirectory, key.toString());
            Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            return loader
                    .doOnNext(data -> {
                        try (BufferedSink sink = Okio.buffer(Okio.sink(record))) {
                            sink.writeUtf8(speaker.toJson(data));
                        }
                    })
                    .onErrorResumeNext((Throwable error) -> useExpiredDataIfLoaderNotAvailable && record.exists()
                            ? Observable.just(speaker.fromJson(Okio.buffer(Okio.source(record)).readUtf8(), type))
                            : Observable.error(error));
        });
    }

    /** Deletes every stored record. */
    public void evictAll() {
        for (File record : cacheDirectory.listFiles()) {
            record.delete();
        }
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }

        public RxCache persistence(File cacheDirectory, GsonSpeaker speaker) {
            return new RxCache(cacheDirectory, useExpiredDataIfLoaderNotAvailable, speaker);
        }
    }
}
