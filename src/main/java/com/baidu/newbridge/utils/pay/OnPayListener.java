package com.baidu.newbridge.utils.pay;

/**
 * 支付回调监听
 */
public interface OnPayListener {

    /**
     * 结果
     *
     * @param result 1：表示失败，0：表示成功，2：表示支付中断
     */
    void onPayResult(int result);
}
