/*
 * Turns clicks and long clicks on views into RxJava observables and throttles them, so that each
 * action runs at most once per interval. The setter for each event type builds one Observable per
 * view, applies throttleFirst in milliseconds and subscribes a consumer that calls the action.
 * Subscribing runs the OnSubscribe class, which checks for the main thread and sets a listener
 * that emits the view while the emitter is not disposed. Because setting a listener replaces the
 * view's previous one, a later call on the same view takes over from an earlier call.
 */
package com.melsavan.commonsdk.utils;

import android.os.Looper;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxView {

    private static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public interface Action1<T> {
        void onClick(T t);
    }

    public interface Action2<T> {
        void onLongClick(T t);
    }

    /**
     * 设置防止重复点击
     */
    public static void setOnClickListeners(long interval, Action1<View> action, View... views) {
        for (View v : views) {
            // throttleFirst lets the first click through and then drops clicks until the interval
            // passes. For example, with interval 500 and clicks at 0, 200 and 600 ms, the action
            // runs at 0 and 600. Subscribing here must happen on the main thread.
            onClick(v).throttleFirst(interval, TimeUnit.MILLISECONDS).subscribe(new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    action.onClick(view);
                }
            });
        }
    }

    public static void setOnLongClickListeners(long interval, Action2<View> action, View... views) {
        for (View v : views) {
            onLongClick(v).throttleFirst(interval, TimeUnit.MILLISECONDS).subscribe(new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    action.onLongClick(view);
                }
            });
        }
    }

    private static Observable<View> onClick(final View view) {
        // A null view throws before any Observable exists, and views earlier in the varargs array
        // stay wired.
        checkNotNull(view, "view == null");
        return Observable.create(new ViewClickOnSubscribe(view));
    }

    private static Observable<View> onLongClick(final View view) {
        checkNotNull(view, "view == null");
        return Observable.create(new ViewLongClickOnSubscribe(view));
    }

    /**
     * Check that code is on the main thread.
     */
    private static void checkUiThread() {
        // A thread without a Looper gets null here, so it fails the check as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "Must be called from the main thread. Was: " + Thread.currentThread());
        }
    }

    private static class ViewClickOnSubscribe implements ObservableOnSubscribe<View> {
        private View view;

        public ViewClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
            checkUiThread();
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(view);
                    }
                }

            };
            view.setOnClickListener(listener);
        }

    }


    private static class ViewLongClickOnSubscribe implements ObservableOnSubscribe<View> {
        private View view;

        public ViewLongClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
            checkUiThread();

            View.OnLongClickListener listener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(view);
                    }
                    // Returning true consumes the long press, so the view does not also deliver a
                    // click when the touch is released.
                    return true;
                }
            };
            view.setOnLongClickListener(listener);
        }

    }
}
