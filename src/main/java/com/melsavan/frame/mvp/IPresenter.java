package com.melsavan.frame.mvp;

/**
 * Presenter 基础接口
 */
public interface IPresenter {
}
