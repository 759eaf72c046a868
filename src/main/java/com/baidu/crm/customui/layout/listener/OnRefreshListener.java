package com.baidu.crm.customui.layout.listener;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.layout.api.RefreshLayout;

/**
 * Told when a pull-down is released far enough to refresh.
 */
public interface OnRefreshListener {
    void e(@NonNull RefreshLayout refreshLayout);
}
