package com.melsavan.frame.base;

import android.support.v4.app.Fragment;

import com.melsavan.frame.mvp.IPresenter;

/**
 * Fragment 基类
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {
}
