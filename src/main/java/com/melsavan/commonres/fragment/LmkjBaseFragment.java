/*
 * Base fragment that gives its subclasses a modal loading dialog and toast messages for the IView
 * contract. showLoading builds a fixed 300 by 300 TDialog from a layout, writes the given text
 * into its tv view and blocks the back key. hideLoading dismisses the held dialog and clears the
 * field. Each showLoading call first hides any dialog already held, and the held dialog is also
 * hidden when the fragment's view is destroyed.
 */
package com.melsavan.commonres.fragment;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.frame.base.BaseFragment;
import com.melsavan.frame.mvp.IPresenter;
import com.melsavan.frame.mvp.IView;
import com.melsavan.frame.utils.ArmsUtils;

import icfw.melsavan.cn.baselib.R;

public abstract class LmkjBaseFragment<P extends IPresenter> extends BaseFragment<P> implements IView {

    /**
     * Holds the loading dialog that is tracked; when it is null, hideLoading does nothing.
     */
    DialogFragment mDialog;


    @Override
    public void showLoading(final String text) {
        if (mDialog != null) hideLoading();
        mDialog = new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_loading)
                .setHeight(300)
                .setWidth(300)
                .setCancelableOutside(false)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView view = viewHolder.getView(R.id.tv);
                        view.setTextColor(getResources().getColor(R.color.text_color_black_type_4));
                        view.setText(text);
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consuming the back key stops the user from dismissing the loading
                        // dialog, while every other key passes through.
                        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
                        return false;
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showLoading() {
        showLoading("正在加载数据...");
    }

    @Override
    public void hideLoading() {
        if (mDialog != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
            // throws once the fragment's state has been saved, as can happen during teardown.
            mDialog.dismissAllowingStateLoss();
            mDialog = null;
        }
    }


    @Override
    public void showMessage(String message) {
        ArmsUtils.makeText(getContext(), message);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hiding the dialog here ties the loading dialog's lifetime to the fragment's view.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
