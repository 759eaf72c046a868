/*
 * Loading-aware cart screen callback for delivered data or an empty cart.
 */
package com.baidu.newbridge.main.shop.view;

import com.baidu.newbridge.common.BaseLoadingView;

public interface ShoppingCarView<T> extends BaseLoadingView {

    void onSuccess(T data);

    void showEmpty();
}
