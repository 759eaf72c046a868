/*
 * Request body for the phone endpoint, filled by SellerRequest.requestPhone from a loaded
 * SellerDetailModel's entInfo; Gson sends contactInfo as contact_info, and the other fields keep
 * their Java names.
 */
package com.baidu.newbridge.seller.request;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class SellerDetailPhoneParam implements KeepAttr {

    /**
     * requestPhone fills this and lxzhid with String.valueOf of entInfo values.
     */
    private String cpaMember;
    private String lxzhid;
    @SerializedName("contact_info")
    private String contactInfo;

    public String getCpaMember() {
        return cpaMember;
    }

    public void setCpaMember(String cpaMember) {
        this.cpaMember = cpaMember;
    }

    public String getLxzhid() {
        return lxzhid;
    }

    public void setLxzhid(String lxzhid) {
        this.lxzhid = lxzhid;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }
}
