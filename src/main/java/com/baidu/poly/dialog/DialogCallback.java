/*
 * Receives the user's choice in a leave-payment dialog: give up or continue.
 */
package com.baidu.poly.dialog;

public interface DialogCallback {

    // 放弃支付
    void onGiveUp();

    // 继续支付
    void onContinue();

}
