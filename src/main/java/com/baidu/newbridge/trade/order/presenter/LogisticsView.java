/*
 * A loading-capable view that receives the typed result of a successful load.
 */
package com.baidu.newbridge.trade.order.presenter;

import com.baidu.newbridge.common.BaseLoadingView;

public interface LogisticsView<T> extends BaseLoadingView {
    void onSuccess(T data);
}
