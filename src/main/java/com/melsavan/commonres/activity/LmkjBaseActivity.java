/*
 * Base screen for an MVP activity that wires the optional title, back and right-menu views and
 * shows and hides a single modal loading dialog. Subclasses supply the title, the button
 * visibilities and their own setup through the abstract hooks. initData applies these to whichever
 * header views a subclass has assigned, then calls initActivity last. The mDialog field is shared
 * by showLoading, hideLoading and onDestroy, so at most one loading dialog is tracked at a time.
 */
package com.melsavan.commonres.activity;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonsdk.utils.InputMethodManagerUtils;
import com.melsavan.frame.base.BaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.mvp.IPresenter;
import com.melsavan.frame.mvp.IView;
import com.melsavan.frame.utils.ArmsUtils;
import com.mikepenz.iconics.view.IconicsImageView;

import icfw.melsavan.cn.baselib.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class LmkjBaseActivity<P extends IPresenter> extends BaseActivity<P> implements IView {

    protected TextView titleView;
    protected View backView;
    protected IconicsImageView iv_right1;//右侧菜单按钮
    DialogFragment mDialog;
    protected AppComponent component = null;

    @Override
    public void showLoading() {
        showLoading("正在加载数据...");
    }

    @Override
    public void showLoading(final String text) {
        // Any dialog still open is dismissed first, so repeated calls do not leave an untracked
        // dialog on screen.
        if (mDialog != null) {
            hideLoading();
        }
        // The dialog is fixed at 300 by 300 and cannot be closed by touching outside it.
        mDialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_loading)
                .setHeight(300)
                .setWidth(300)
                .setCancelableOutside(false)
                .setOnBindViewListener(viewHolder -> {  //绑定view
                    TextView view = viewHolder.getView(R.id.tv);
                    view.setTextColor(getResources().getColor(R.color.text_color_black_type_4));
                    view.setText(text);
                })
                .setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK)
                .create()
                .show();
    }

    @Override
    public void hideLoading() {
        if (mDialog != null) {
            // dismissAllowingStateLoss does not throw if the activity state was already saved,
            // which lets this run from onDestroy. Clearing the field afterwards makes a second
            // call do nothing.
            mDialog.dismissAllowingStateLoss();
            mDialog = null;
        }
    }

    @Override
    public void showMessage(String message) {
        ArmsUtils.makeText(this, message);
    }

    /**
     * 设置返回点击
     *
     * @param view 视图
     */
    protected void onBackClick(View view) {
        finish();
    }

    @ViewVisible
    protected abstract int backButtonVisibility();

    protected abstract String titleName();

    /**
     * Each header view is optional, and a null one is skipped. A subclass must assign these fields
     * before this runs for them to be set up. An empty title keeps the text already in the layout.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (titleView != null) {
            if (!TextUtils.isEmpty(titleName())) {
                titleView.setText(titleName());
            }
        }
        if (backView != null) {
            backView.setVisibility(backButtonVisibility());
            backView.setOnClickListener(this::onBackClick);
        }
        if (iv_right1 != null) {
            iv_right1.setVisibility(rightButtonVisibility());
            iv_right1.setOnClickListener(this::onRightButtonClick);
        }
        // Runs after the header wiring, so subclass setup can rely on the listeners and
        // visibilities being in place.
        initActivity(savedInstanceState);
    }

    protected void onRightButtonClick(View v) {

    }

    /**
     * 右侧按钮时候显示
     */
    @ViewVisible
    protected int rightButtonVisibility() {
        return View.GONE;
    }

    protected abstract void initActivity(@Nullable Bundle savedInstanceState);


    /**
     * Lint limits values to VISIBLE, INVISIBLE or GONE. SOURCE retention keeps the annotation out
     * of the compiled class.
     */
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewVisible {
    }

    @Override
    protected void onDestroy() {
        InputMethodManagerUtils.fixInputMethodManagerLeak(this);//修复输入法内存泄漏bug
        super.onDestroy();
        // Dismisses a loading dialog left open so it does not outlive the activity.
        hideLoading();
    }
}
