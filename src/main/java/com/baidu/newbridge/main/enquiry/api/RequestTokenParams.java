package com.baidu.newbridge.main.enquiry.api;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class RequestTokenParams implements KeepAttr {
    /**
     * Uses the same phone_num key as IdCodeParams.
     */
    @SerializedName("phone_num")
    public String phone;
}
