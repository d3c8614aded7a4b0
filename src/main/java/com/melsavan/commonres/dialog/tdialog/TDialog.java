/*
 * Configurable dialog fragment assembled by its nested Builder, which writes straight into a
 * single TDialog instance. onCreateView inflates the chosen layout, wraps it in a BindViewHolder,
 * attaches one click listener per configured id, and then lets the bind listener fill the views.
 * onStart applies cancelability, the key listener and the window size each time the dialog starts,
 * and show() adds the fragment through the FragmentManager given to the Builder.
 */
package com.melsavan.commonres.dialog.tdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;

/**
 * 通用弹窗：布局、宽高、点击的 view 和回调都由 {@link Builder} 设置，show() 把它加到 FragmentManager。
 */
public class TDialog extends DialogFragment {
    /**
     * Supplied only by the Builder's constructor and used only by show().
     */
    private FragmentManager mFragmentManager;
    @LayoutRes
    private int mLayoutRes;
    // 0 means wrap_content
    private int mWidth;
    private int mHeight;
    private boolean mCancelableOutside = true;
    /**
     * Defaults to an empty array, so the click loop in onCreateView runs zero times when no ids
     * are given.
     */
    private int[] mClickIds = new int[0];
    private OnBindViewListener mOnBindViewListener;
    private OnViewClickListener mOnViewClickListener;
    private DialogInterface.OnKeyListener mOnKeyListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutRes, container, false);
        BindViewHolder holder = new BindViewHolder(view);
        for (int id : mClickIds) {
            // The listener is looked up when the click happens, so a null listener makes the click
            // do nothing. The handler also receives the holder and this dialog, so it can read
            // other views or dismiss the dialog.
            holder.getView(id).setOnClickListener(v -> {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onViewClick(holder, v, this);
                }
            });
        }
        // Binding runs after the click listeners are attached, so bindView can replace the
        // listener on any of those views.
        if (mOnBindViewListener != null) {
            mOnBindViewListener.bindView(holder);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // not cancelable outside: neither a touch outside nor back closes it
        setCancelable(mCancelableOutside);
        getDialog().setCanceledOnTouchOutside(mCancelableOutside);
        getDialog().setOnKeyListener(mOnKeyListener);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // A size of zero or less falls back to WRAP_CONTENT. A positive value is used as pixels:
        // for example, setScreenWidthAspect with aspect 0.8 on a screen 1080 pixels wide stores
        // 864, and 864 is written into the window attributes.
        params.width = mWidth > 0 ? mWidth : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = mHeight > 0 ? mHeight : WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    public TDialog show() {
        // Allowing state loss lets a dialog be shown from a callback after the state is saved.
        mFragmentManager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        return this;
    }

    public static class Builder {
        /**
         * A Builder owns exactly one dialog: each setter writes into this instance and create()
         * returns it, so calling create() twice gives the same object.
         */
        private final TDialog mDialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            mDialog.mFragmentManager = fragmentManager;
        }

        /**
         * This value is required, because onCreateView inflates it and the default of 0 is not a
         * valid layout id.
         */
        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            mDialog.mLayoutRes = layoutRes;
            return this;
        }

        /**
         * 宽度为屏幕宽度乘以 aspect
         */
        public Builder setScreenWidthAspect(Context context, float aspect) {
            // The product is truncated toward zero, for example 1080 * 0.75 = 810. This shares the
            // field with setWidth, so whichever of the two is called last wins.
            mDialog.mWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        public Builder setWidth(int width) {
            mDialog.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mDialog.mHeight = height;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            // The array is stored as passed and replaces any earlier ids instead of adding to
            // them; called with no arguments, it leaves an empty array.
            mDialog.mClickIds = ids;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            mDialog.mOnBindViewListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            mDialog.mOnViewClickListener = listener;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            mDialog.mCancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            mDialog.mOnKeyListener = listener;
            return this;
        }

        public TDialog create() {
            return mDialog;
        }
    }
}
