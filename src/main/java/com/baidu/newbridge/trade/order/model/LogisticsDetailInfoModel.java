package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One tracking step of a package: when, and what happened.
 */
public class LogisticsDetailInfoModel implements KeepAttr {

    private String time;

    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}
