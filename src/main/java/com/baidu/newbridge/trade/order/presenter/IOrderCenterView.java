/*
 * Supplies the Context that OrderCenterPresenter uses for requests, adapters and refreshes.
 */
package com.baidu.newbridge.trade.order.presenter;

import android.content.Context;

/**
 * 承接OrderCenterPresenter操作的视图对象
 *
 */
public interface IOrderCenterView {

    Context getViewContext();

}
