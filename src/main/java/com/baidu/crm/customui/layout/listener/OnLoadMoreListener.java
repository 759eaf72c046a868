package com.baidu.crm.customui.layout.listener;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.layout.api.RefreshLayout;

/**
 * Told when a pull-up at the end of the content starts loading more.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
