/*
 * Holds the seller's contact and shop details for an order, filled by Gson and Serializable so the
 * whole object can be passed between components. Three fields use @SerializedName to map
 * snake_case JSON keys. Most getters return their field as is. getPhoneNumber falls back to
 * telNumber, and getRealEnterpriseName chooses between the store name and the enterprise name by
 * store type.
 */
package com.baidu.newbridge.trade.order.model;

import android.text.TextUtils;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderSellerInfoModel implements KeepAttr, Serializable {

    private long shopId;
    private String enterpriseName;
    private String logo;
    private String wechatNumber;
    private String qqNumber;
    private String email;
    private String telNumber;
    private String phoneNumber;
    private String faxNumber;
    private long xzhId;
    private String contactName;
    private String shopUrl;
    private String cpaMember;
    private String externalAddress;
    /**
     * Gson fills this from the JSON key "contact_info", not from the field name, so renaming the
     * field is harmless but changing the annotation value stops it being parsed.
     */
    @SerializedName("contact_info")
    private String contactInfo;
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("store_type")
    private int storeType;

    public String getContactInfo() {
        return contactInfo;
    }

    public String getContactName() {
        return contactName;
    }

    public String getCpaMember() {
        return cpaMember;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getExternalAddress() {
        return externalAddress;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhoneNumber() {
        // TextUtils.isEmpty counts both null and "" as empty. For example, phoneNumber "" with
        // telNumber "123" returns "123". If both are empty, telNumber is returned as is and may be
        // null.
        if (TextUtils.isEmpty(this.phoneNumber)) {
            return this.telNumber;
        }
        return phoneNumber;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    /**
     * A display name that is never null-checked against enterpriseName, so callers may still get
     * null.
     */
    public String getRealEnterpriseName() {
        // store type 1 shows the store name instead of the enterprise name
        if (storeType == 1 && !TextUtils.isEmpty(storeName)) {
            return storeName;
        }
        // Reached for every store type other than 1, and for type 1 when storeName is null or "".
        // For example, storeType 1 with storeName "" returns enterpriseName.
        return enterpriseName;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    /**
     * Returns the raw field even when storeType is not 1; use getRealEnterpriseName for the
     * display name.
     */
    public String getStoreName() {
        return storeName;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public long getXzhId() {
        return xzhId;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCpaMember(String cpaMember) {
        this.cpaMember = cpaMember;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setExternalAddress(String externalAddress) {
        this.externalAddress = externalAddress;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * There is no setter for telNumber, so the fallback value in getPhoneNumber comes only from
     * deserialization; setting "" here makes that fallback apply.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    public void setXzhId(long xzhId) {
        this.xzhId = xzhId;
    }
}
