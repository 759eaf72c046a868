/*
 * Request body for the chat-URL endpoint, filled by SellerRequest.requestChat. The SerializedName
 * annotations give Gson the wire keys for contactInfo and abbaidu, and the other fields keep their
 * Java names.
 */
package com.baidu.newbridge.seller.request;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class SellerDetailChatParam implements KeepAttr {

    private String cpaMember;
    private String lxzhid;
    @SerializedName("contact_info")
    private String contactInfo;

    /**
     * Set from the abbaidu argument of requestChat and sent under the annotated key.
     */
    @SerializedName("__abbaidu_20181211_")
    private String abbaidu;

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

    public String getAbbaidu() {
        return abbaidu;
    }

    public void setAbbaidu(String abbaidu) {
        this.abbaidu = abbaidu;
    }
}
