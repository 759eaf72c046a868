/*
 * Body for the chat link request, serialized by Gson. requestGoodsDetailChat fills each field
 * except abbaidu from the detail item, prodInfo with JSON that RequestUtils builds from the whole
 * model, and abbaidu from its caller's argument.
 */
package com.baidu.newbridge.detail.request;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class GoodsDetailChatParam implements KeepAttr {

    private String url;

    private String cpaMember;

    private String lxzhid;

    /**
     * Sent under the JSON key contact_info, not the field name.
     */
    @SerializedName("contact_info")
    private String contactInfo;

    /**
     * Serialized under this literal key; getters and setters use the shorter name abbaidu.
     */
    @SerializedName("__abbaidu_20181211_")
    private String abbaidu;

    /**
     * Holds a JSON string, so the product data is nested as text inside this body.
     */
    private String prodInfo;

    public String getAbbaidu() {
        return abbaidu;
    }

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

    public void setAbbaidu(String abbaidu) {
        this.abbaidu = abbaidu;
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
