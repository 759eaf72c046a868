package com.baidu.newbridge.main.enquiry.api;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class IdCodeParams implements KeepAttr {
    /**
     * Sent under the key phone_num, not phone.
     */
    @SerializedName("phone_num")
    public String phone;
}
