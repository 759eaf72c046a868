/*
 * Holds a refund detail response from JSON, through Gson given the GsonHelper use elsewhere in
 * this package: the order, the refund record, the reason options and the seller. It also carries a
 * local edit flag.
 */
package com.baidu.newbridge.trade.refund.model;

import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.utils.KeepAttr;

public class RefundDetailModel implements KeepAttr {

    private OrderDetailModel orderDetail;
    private RefundOrderDetailModel refundOrderDetail;
    /**
     * The reason option maps, keyed as the refund selection dialog expects.
     */
    private RefundReasonModel refundReasonMap;
    private OrderSellerInfoModel sellerInfo;
    /**
     * Transient, so Gson and Java serialization skip it; it is only set locally and reads false
     * until setEdit is called.
     */
    private transient boolean isEdit;

    public OrderDetailModel getOrderDetail() {
        return orderDetail;
    }

    public RefundOrderDetailModel getRefundOrderDetail() {
        return refundOrderDetail;
    }

    public RefundReasonModel getRefundReasonMap() {
        return refundReasonMap;
    }

    public OrderSellerInfoModel getSellerInfo() {
        return sellerInfo;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOrderDetail(OrderDetailModel orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setRefundOrderDetail(RefundOrderDetailModel refundOrderDetail) {
        this.refundOrderDetail = refundOrderDetail;
    }

    public void setRefundReasonMap(RefundReasonModel refundReasonMap) {
        this.refundReasonMap = refundReasonMap;
    }

    public void setSellerInfo(OrderSellerInfoModel sellerInfo) {
        this.sellerInfo = sellerInfo;
    }
}
