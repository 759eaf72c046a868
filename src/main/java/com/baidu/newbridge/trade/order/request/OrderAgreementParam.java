/*
 * Request body that records whether the order agreement was read: a fixed path plus JSON params.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderAgreementParam implements KeepAttr {

    public String path = "/c/setIsReadAgreement";

    public String params;


}
