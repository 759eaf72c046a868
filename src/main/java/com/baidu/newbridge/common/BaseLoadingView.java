/*
 * Lets code drive a page's loading UI. It can close the page, show or hide a modal loading dialog,
 * and switch the page among loading, empty and error states. Some variants take a message, a
 * reload option or an icon; setPageLoadingViewGone returns the page to its content.
 */
package com.baidu.newbridge.common;

import android.content.Context;

public interface BaseLoadingView {
    /**
     * 获取Context
     */

    Context getViewContext();

    /**
     * 关闭
     */
    void closeActivity();

    /**
     * 设置页面加载控件默认为隐藏
     */
    void setPageLoadingViewGone();

    /**
     * 显示加载框
     */
    void showLoadDialog();

    /**
     * 隐藏加载框
     */
    void dismissLoadDialog();

    /**
     * 显示错误图片
     */

    void showPageErrorView();

    /**
     * 显示空数据图片
     */

    void showPageEmptyView();

    /**
     * 显示加载中图片
     */
    void showPageLoadingView();

    /**
     * 显示空数据图片
     */
    void showPageEmptyView(String msg);

    /**
     * 显示错误图片
     */
    void showPageErrorView(String errorMsg, boolean isShowReload, int iconId);

    /**
     * 显示空数据图片
     */
    void showPageEmptyView(String msg, boolean isShowReload);

    /**
     * 显示错误图片
     */
    void showPageErrorView(String errorMsg);
}
