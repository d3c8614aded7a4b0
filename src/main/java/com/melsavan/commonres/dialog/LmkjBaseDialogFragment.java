/*
 * Base dialog fragment that inflates a subclass layout, binds its views with ButterKnife and
 * collects Rx subscriptions for cleanup. onCreateView inflates viewResource(), binds, then calls
 * initView. onDestroyView clears all subscriptions added through addDispose and then unbinds. The
 * show override avoids adding the same tagged fragment twice.
 */
package com.melsavan.commonres.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class LmkjBaseDialogFragment extends DialogFragment {
    protected CompositeDisposable mCompositeDisposable;

    private Unbinder unbinder;

    @Override
    public void show(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        // When a fragment with this tag is already added, only an empty transaction is committed,
        // so no second copy appears. commitAllowingStateLoss lets either branch run after state is
        // saved.
        if (null != fragment && fragment.isAdded()) {
            manager.beginTransaction().commitAllowingStateLoss();
        } else {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(viewResource(), container, false);
        // initView runs after binding, so bound fields are ready inside it.
        unbinder = ButterKnife.bind(this, view);
        initView(inflater,container,savedInstanceState);
        return view;
    }

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 绑定布局文件
     */
    public abstract int viewResource();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes current subscriptions but keeps the container usable, so addDispose
        // still works if the view is recreated.
        unDispose();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }



    /**
     * 添加订阅
     */
    public void addDispose(Disposable disposable) {
        // Created lazily on the first subscription, so unDispose is a no-op when nothing was
        // added.
        if (null == mCompositeDisposable) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 取消所有订阅
     */
    public void unDispose() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
    }
}
