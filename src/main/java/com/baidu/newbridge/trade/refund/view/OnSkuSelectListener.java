/*
 * Receives the SKU row the user just checked, or null when a row is unchecked.
 */
package com.baidu.newbridge.trade.refund.view;

import com.baidu.newbridge.trade.order.model.OrderSkusModel;

public interface OnSkuSelectListener {

    void onSkuSelect(OrderSkusModel skus);

}
