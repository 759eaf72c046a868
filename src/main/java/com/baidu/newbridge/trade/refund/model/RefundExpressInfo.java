/*
 * Return shipping details for a refund: carrier, address, contact and tracking number. The address
 * arrives as a string that may hold JSON, which getAddress turns into a display line.
 */
package com.baidu.newbridge.trade.refund.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.utils.KeepAttr;

public class RefundExpressInfo implements KeepAttr {

    private String expressName;
    private String refundAddress;
    private String refundName;
    private String refundPhone;
    private String trackingNumber;
    /**
     * Transient, so it is not serialized; it caches the parsed form of refundAddress.
     */
    private transient RefundExpressAddressModel addressModel;

    /**
     * Parses refundAddress once and reuses the result. If parsing gives null, the raw string is
     * returned, and parsing is tried again on the next call.
     */
    public String getAddress() {
        if (addressModel == null) {
            addressModel = GsonHelper.fromJson(refundAddress, RefundExpressAddressModel.class);
        }
        if (addressModel != null) {
            return addressModel.getAddress();
        }
        return refundAddress;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getRefundAddress() {
        return refundAddress;
    }

    public String getRefundName() {
        return refundName;
    }

    public String getRefundPhone() {
        return refundPhone;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setRefundAddress(String refundAddress) {
        // The parsed cache is not cleared here, so getAddress keeps the old address if it was
        // already parsed.
        this.refundAddress = refundAddress;
    }

    public void setRefundName(String refundName) {
        this.refundName = refundName;
    }

    public void setRefundPhone(String refundPhone) {
        this.refundPhone = refundPhone;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
