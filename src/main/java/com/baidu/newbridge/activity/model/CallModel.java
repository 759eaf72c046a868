package com.baidu.newbridge.activity.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The phone number a web page asks to call.
 */
public class CallModel implements KeepAttr {

    private String number;

    public String getNumber() {
        return number;
    }
}
