/*
 * Maps sub-order refund state codes to a title, a guidance message and a step number for display.
 * getByState looks up an entry by its code.
 */
package com.baidu.newbridge.trade.refund.constants;

/**
 * 子单退款状态枚举
 */
public enum SubOrderRefundMsg {

    /**
     * Messages containing %s expect the refund amount to be inserted, and an empty message means
     * there is no guidance text. Step is 4 for the closed, failed, successful and cancelled
     * entries and 3 for all the others.
     */
    TUI_KUAN_ZHONG("退款申请等待卖家确认",
            "1.您还可以主动联系卖家，要求尽快处理退款\n2.如果卖家拒绝退款申请，请与卖家沟通具体原因，再根据双方的协商结果，重新修改退款申请并提交", 100, 3),

    TUI_KUAN_REFUSE("卖家拒绝退款申请", "您可以修改退货申请后再次发起，商家会重新处理，如果您逾期未处理，本次申请将自动撤销。", 301, 3),

    TUI_KUAN_CLOSE("退款关闭", "", 500, 4),

    TUI_HUO_REFUSE("卖家拒绝退货申请", "卖家已拒绝退款申请，请与卖家沟通具体原因，再根据双方的协商结果，重新修改退款申请并提交。", 201, 3),

    TUI_HUO_PASS("退款申请已达成，等待买家退货", "1.您还可以主动联系卖家，要求尽快处理退款\n2.如果卖家拒绝退款申请，请与卖家沟通具体原因，再根据双方的协商结果，重新修改退款申请并提交", 200, 3),

    TUI_KUAN_RECEIVE("买家已退货，等待卖家确认收货", "1.您还可以主动联系卖家，要求尽快处理退款\n2.如果卖家拒绝退款申请，请与卖家沟通具体原因，再根据双方的协商结果，重新修改退款申请并提交", 212, 3),

    TUI_KUAN_CONFIRM("卖家已确认退款", "卖家已确认退款，%s元正退回您的付款账号，预计24小时内到账", 300, 3),

    TUI_KUAN_FAIL("退款失败", "", 601, 4),

    TUI_KUAN_SUCCESS("退款成功", "您申请的退款%s元已退回您的付款账号，请您及时查收", 600, 4),

    TUI_KUAN_CANCEL("退款取消", "", 400, 4)
    ;


    private String message;
    private int state;
    private String title;
    private int step;

    SubOrderRefundMsg(String title, String message, int state, int step) {
        this.message = message;
        this.state = state;
        this.title = title;
        this.step = step;
    }

    /**
     * Scans the entries in declared order and returns the first whose code matches, or null for an
     * unknown code such as 0. The codes are all distinct, so at most one entry can match.
     */
    public static SubOrderRefundMsg getByState(int state) {
        for (SubOrderRefundMsg item : SubOrderRefundMsg.values()) {
            if (item.isState(state)) {
                return item;
            }
        }
        return null;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public int getStep() {
        return step;
    }

    public String getTitle() {
        return title;
    }

    public boolean isState(int state) {
        return this.state == state;
    }
}
