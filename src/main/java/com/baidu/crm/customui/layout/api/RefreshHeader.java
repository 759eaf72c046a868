package com.baidu.crm.customui.layout.api;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.layout.constant.RefreshState;

/**
 * View shown above the content while pulling down to refresh.
 */
public interface RefreshHeader {
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * Returns how many milliseconds the finished look stays before the header is hidden.
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);
}
