/*
 * Base for models that hold the repository manager. When a Lifecycle it observes reaches
 * ON_DESTROY, the reference is cleared, so subclasses find mRepositoryManager null from then on.
 */
package com.melsavan.frame.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.melsavan.frame.integration.IRepositoryManager;

/**
 * Model 基类, 数据经 {@link IRepositoryManager} 获取; 加入 Lifecycle 后随其销毁而释放
 */
public class BaseModel implements LifecycleObserver {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
