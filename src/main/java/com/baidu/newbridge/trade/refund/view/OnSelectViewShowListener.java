/*
 * Interface with two no-argument callbacks, one for a show event and one for a cancel event.
 */
package com.baidu.newbridge.trade.refund.view;

public interface OnSelectViewShowListener {

    void onShow();

    void onCancel();

}
