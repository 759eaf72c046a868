/*
 * Holds an order's shipping extras: a messages string, the tracking number and the express company
 * name, each null until its setter runs. OrderDetailModel keeps one of these as expressInfo, and
 * nothing here parses or validates the strings.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class OrderDetailExtModel implements KeepAttr, Serializable {

    private String messages;
    private String trackingNumber;
    private String expressName;

    public String getExpressName() {
        return expressName;
    }

    public String getMessages() {
        return messages;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
