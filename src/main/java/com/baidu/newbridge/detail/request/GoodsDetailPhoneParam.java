/*
 * Body for the phone request, filled from the detail item like the chat body but without the extra
 * key; prodInfo again carries RequestUtils JSON of the whole model.
 */
package com.baidu.newbridge.detail.request;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class GoodsDetailPhoneParam implements KeepAttr {

    private String url;

    private String cpaMember;

    private String lxzhid;

    /**
     * Serialized as contact_info in the JSON body.
     */
    @SerializedName("contact_info")
    private String contactInfo;

    /**
     * JSON text built from the detail model, nested as a string value.
     */
    private String prodInfo;

    public String getContactInfo() {
        return contactInfo;
    }

    public String getCpaMember() {
        return cpaMember;
    }

    public String getLxzhid() {
        return lxzhid;
    }

    public String getProdInfo() {
        return prodInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setCpaMember(String cpaMember) {
        this.cpaMember = cpaMember;
    }

    public void setLxzhid(String lxzhid) {
        this.lxzhid = lxzhid;
    }

    public void setProdInfo(String prodInfo) {
        this.prodInfo = prodInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
