/*
 * Pairs an order with its seller's details for the refund selection step.
 */
package com.baidu.newbridge.trade.refund.model;

import com.baidu.newbridge.main.shop.model.SellerInfoBean;
import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.utils.KeepAttr;

public class RefundSelectModel implements KeepAttr {
    private OrderDetailModel orderDetail;
    /**
     * A different seller type from the one in RefundDetailModel, so values cannot be passed
     * between the two models.
     */
    private SellerInfoBean sellerInfo;

    public OrderDetailModel getOrderDetail() {
        return orderDetail;
    }

    public SellerInfoBean getSellerInfo() {
        return sellerInfo;
    }

    public void setOrderDetail(OrderDetailModel orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setSellerInfo(SellerInfoBean sellerInfo) {
        this.sellerInfo = sellerInfo;
    }
}
