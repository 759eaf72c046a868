/*
 * Called by OrderDetailHeadView: onCountdownTick when a running countdown drops below one second,
 * onCountdownFinish when a countdown starts at zero.
 */
package com.baidu.newbridge.trade.order.view;

public interface OnTimeListener {

    /**
     * 倒计时走完
     */
    void onCountdownTick();
    /**
     * 开始时剩余时间已为0
     */
    void onCountdownFinish();
}
