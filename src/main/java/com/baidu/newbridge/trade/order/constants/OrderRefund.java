/*
 * Groups refund status codes under display messages: TUI_KUAN_ZHONG covers 100 and 200, and
 * TUI_KUAN_FINISH covers 300. isState tests whether a code belongs to a constant.
 */
package com.baidu.newbridge.trade.order.constants;

public enum OrderRefund {
    TUI_KUAN_ZHONG("退款中", 100, 200),
    TUI_KUAN_FINISH("退款完成", 300);

    private String message;
    private int[] state;

    OrderRefund(String message, int... state) {
        this.message = message;
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public boolean isState(int state) {
        if (this.state == null) {
            return false;
        }
        for (int state1 : this.state) {
            if (Integer.valueOf(state1) == state) {
                return true;
            }
        }
        return false;
    }
}
