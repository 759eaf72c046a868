/*
 * Carries seller contact data for a goods item: address, avatar, contact name and job title,
 * WeChat number, an IM flag and a pioneer flag. Fields are set through setters or by Gson from
 * JSON, with address_v2 mapped to addressV2, and the getters return them as stored.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class GoodsSellerInfoModel implements KeepAttr {

    /**
     * Filled from the JSON key address_v2, so renaming the field alone does not change which key
     * is read.
     */
    @SerializedName("address_v2")
    private String addressV2;
    private String avatar;
    private String contactName;
    private String externalAddress;
    /**
     * Stored as an int rather than a boolean, so callers compare its value themselves; it stays 0
     * when the key is absent.
     */
    private int hasIm;
    /**
     * The accessors are named isPioneerOfPop and setPioneerOfPop, but Gson works on field names
     * and reads the JSON key isPioneerOfPop into this field.
     */
    private boolean isPioneerOfPop;
    private String jobTitle;
    private String wechatNumber;

    public String getAddressV2() {
        return addressV2;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContactName() {
        return contactName;
    }

    public String getExternalAddress() {
        return externalAddress;
    }

    public int getHasIm() {
        return hasIm;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public boolean isPioneerOfPop() {
        return isPioneerOfPop;
    }

    public void setAddressV2(String addressV2) {
        this.addressV2 = addressV2;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setExternalAddress(String externalAddress) {
        this.externalAddress = externalAddress;
    }

    public void setHasIm(int hasIm) {
        this.hasIm = hasIm;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setPioneerOfPop(boolean pioneerOfPop) {
        isPioneerOfPop = pioneerOfPop;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }
}
