/*
 * Bundles an order's detail with its seller information as one serializable response object. It
 * only stores and returns the two references, and Java serialization succeeds only if both nested
 * objects are serializable too.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class OrderDetailDataModel implements KeepAttr, Serializable {

    private OrderDetailModel orderDetail;
    private OrderSellerInfoModel sellerInfo;

    public OrderDetailModel getOrderDetail() {
        return orderDetail;
    }

    public OrderSellerInfoModel getSellerInfo() {
        return sellerInfo;
    }

    public void setOrderDetail(OrderDetailModel orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setSellerInfo(OrderSellerInfoModel sellerInfo) {
        this.sellerInfo = sellerInfo;
    }
}
