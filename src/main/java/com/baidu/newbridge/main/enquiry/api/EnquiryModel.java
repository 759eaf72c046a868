/*
 * Result of an enquiry submission: the id is read from the JSON key inquiry_id, while jumpUrl uses
 * its own field name, and the setters let both values be filled directly.
 */
package com.baidu.newbridge.main.enquiry.api;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class EnquiryModel implements KeepAttr {
    @SerializedName("inquiry_id")
    private String inquiryId;
    private String jumpUrl;

    public String getInquiryId() {
        return inquiryId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

}
