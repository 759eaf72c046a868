/*
 * Groups sub-order refund codes into four constants, each with a message. getByState and
 * getMsgByState scan values() in declaration order and return the first constant, or its message,
 * whose state list contains the code. isState does the membership test.
 */
package com.baidu.newbridge.trade.order.constants;

public enum SubOrderRefund {
    TUI_KUAN_ZHONG("退款中", 100, 200, 212, 300),
    TUI_KUAN_CANCEL("退款关闭", 400, 500, 601),
    TUI_KUAN_SUCCESS("退款成功", 600),
    TUI_KUAN_BOHUI("退款驳回", 201, 301);

    private String message;
    private int[] state;

    SubOrderRefund(String message, int... state) {
        this.message = message;
        this.state = state;
    }

    public static SubOrderRefund getByState(int state) {
        for (SubOrderRefund refund : values()) {
            if (refund.isState(state)) {
                return refund;
            }
        }
        return null;
    }

    /**
     * For example 212 yields the message of TUI_KUAN_ZHONG and 301 that of TUI_KUAN_BOHUI. A code
     * no constant lists, such as 0, yields null.
     */
    public static String getMsgByState(int state) {
        for (SubOrderRefund refund : values()) {
            if (refund.isState(state)) {
                return refund.getMessage();
            }
        }
        return null;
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
