package com.baidu.crm.customui.layout.api;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.layout.constant.RefreshState;

/**
 * View shown below the content while pulling up to load more.
 */
public interface RefreshFooter {
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * Returns how many milliseconds the finished look stays before the footer is hidden.
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);
}
