/*
 * Data from a successful image upload: the appendix id and url, read from the JSON keys
 * appendix_id and url. uploadImage hands this object to the caller's onSuccess.
 */
package com.baidu.newbridge.main.enquiry.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class UploadImgModel implements KeepAttr {

    @SerializedName("appendix_id")
    private String appendixId;

    @SerializedName("url")
    private String url;

    public String getAppendixId() {
        return appendixId;
    }

    public String getUrl() {
        return url;
    }

    public void setAppendixId(String appendixId) {
        this.appendixId = appendixId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
