/*
 * Base activity that fixes the start-up order: dependency setup from the app component first, then
 * the layout, then EventBus registration, and initData last. EventBus registration is undone in
 * onDestroy only if it was done in onCreate.
 */
package com.melsavan.frame.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.mvp.IPresenter;
import com.melsavan.frame.utils.ArmsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Activity 基类: onCreate 中依次 setupActivityComponent, 设置 initView 返回的布局, initData;
 * 有 {@link Subscribe} 方法的 Activity 在存活期间注册在 EventBus 上
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();
    private boolean mUseEventBus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the layout is set, so subclasses cannot find their views yet inside
        // setupActivityComponent.
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        setContentView(initView(savedInstanceState));
        // The result is stored so that onDestroy unregisters only an activity that actually
        // registered.
        mUseEventBus = hasSubscriber();
        if (mUseEventBus) {
            EventBus.getDefault().register(this);
        }
        // initData runs after registration, so an event posted during initData can already reach
        // this activity's own subscribers.
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUseEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    // EventBus 不接受没有 @Subscribe 方法的订阅者
    private boolean hasSubscriber() {
        // This walks from the runtime class up to, but not including, BaseActivity, because
        // getDeclaredMethods sees only the methods declared in one class. For example, with Home
        // extending Common extending BaseActivity, Home is checked first and then Common.
        for (Class<?> clazz = getClass(); clazz != BaseActivity.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    /**
     * 提供 AppComponent, 子类可在此完成自己的依赖注入
     */
    public abstract void setupActivityComponent(AppComponent appComponent);

    /**
     * @return 布局 id
     */
    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);
}
