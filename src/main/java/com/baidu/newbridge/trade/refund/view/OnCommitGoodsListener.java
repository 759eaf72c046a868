/*
 * Callback invoked after the goods-commit screen returns a successful result.
 */
package com.baidu.newbridge.trade.refund.view;

public interface OnCommitGoodsListener {
    void onCommitGoods();
}
