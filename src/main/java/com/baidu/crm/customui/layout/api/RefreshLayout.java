/*
 * Declares a refresh container's calls: toggle refresh, finish refresh or load-more, and return
 * its backing view group.
 */
package com.baidu.crm.customui.layout.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    @NonNull
    ViewGroup getLayout();
}
