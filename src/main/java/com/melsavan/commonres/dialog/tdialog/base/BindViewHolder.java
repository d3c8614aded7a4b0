/*
 * Thin wrapper around a dialog's root view that finds children by id and sets their text or
 * visibility, returning itself so that calls can be chained.
 */
package com.melsavan.commonres.dialog.tdialog.base;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

/**
 * 弹窗布局的 view 查找与赋值
 */
public class BindViewHolder {
    private final View mRootView;

    public BindViewHolder(View rootView) {
        mRootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned; an id that is not found gives null.
        return (T) mRootView.findViewById(viewId);
    }

    public BindViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BindViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    /**
     * visible 为 false 时隐藏（GONE）
     */
    public BindViewHolder setGone(@IdRes int viewId, boolean visible) {
        // setGone(id, true) shows the view; false makes it GONE, so it takes no layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
