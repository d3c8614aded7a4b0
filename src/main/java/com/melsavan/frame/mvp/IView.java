/*
 * Calls a screen implements for a loading indicator, with or without text, and for messages.
 */
package com.melsavan.frame.mvp;

/**
 * View 基础接口: 加载提示与消息
 */
public interface IView {
    void showLoading();

    void showLoading(String text);

    void hideLoading();

    void showMessage(String message);
}
