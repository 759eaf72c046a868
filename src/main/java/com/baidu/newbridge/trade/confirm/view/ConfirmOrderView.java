/*
 * View contract for the confirm screen: loaded data of type T, and submit failures with a code and
 * message.
 */
package com.baidu.newbridge.trade.confirm.view;

import com.baidu.newbridge.common.BaseLoadingView;

/**
 * 确认订单
 */
public interface ConfirmOrderView<T> extends BaseLoadingView {
    void onSuccess(T data);

    void onSubmitError(int errorNo, String errorMsg);
}
