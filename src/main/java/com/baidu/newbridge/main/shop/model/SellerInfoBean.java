/*
 * Data holder for a seller's details. Gson's @SerializedName maps JSON keys such as address_v2,
 * contact_info, store_name and store_type onto plainly named fields. getRealEnterpriseName picks
 * storeName or enterpriseName depending on storeType, and getXzhId turns the public long xzhId
 * into text. The setters setForbid and setShowOverDueTip take boxed Boolean values and unbox them
 * into primitive fields.
 */
package com.baidu.newbridge.main.shop.model;

import android.text.TextUtils;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class SellerInfoBean implements KeepAttr {

    /**
     * Gson fills this from the JSON key address_v2, not address, while the accessors keep the
     * plain name.
     */
    @SerializedName("address_v2")
    private String address;
    private String avatar;
    private String bzStatus;
    @SerializedName("contact_info")
    private String contactInfo;
    private String contactName;
    private int cpaDuration;
    private int cpaMember;
    private String email;
    private String enterpriseName;
    /**
     * getForbid reads this field, and setForbid writes it.
     */
    private boolean isForbid;
    private String logo;
    private String phoneNumber;
    private String qqNumber;
    private String shopUrl;
    /**
     * Starts false, and getShowOverDueTip boxes it, so that getter never returns null.
     */
    private boolean showOverDueTip = false;
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("store_type")
    private int storeType;
    private String tpKey;
    /**
     * Public as well as behind accessors, so callers can write it directly without setXzhId.
     */
    public long xzhId;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBzStatus() {
        return bzStatus;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getContactName() {
        return contactName;
    }

    public int getCpaDuration() {
        return cpaDuration;
    }

    public int getCpaMember() {
        return cpaMember;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public boolean getForbid() {
        return isForbid;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    /**
     * 获取店铺主体名称
     */
    public String getRealEnterpriseName() {
        // Both conditions must hold. Example: storeType 1 with a null or "" storeName falls back
        // to enterpriseName, and so does storeType 0 with a non-empty storeName.
        if (storeType == 1 && !TextUtils.isEmpty(storeName)) {
            return storeName;
        }
        return enterpriseName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public Boolean getShowOverDueTip() {
        return showOverDueTip;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getTpKey() {
        return tpKey;
    }

    public String getXzhId() {
        // String.valueOf on a primitive long never yields null; an id that was never set reads as
        // "0".
        return String.valueOf(xzhId);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBzStatus(String bzStatus) {
        this.bzStatus = bzStatus;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCpaDuration(int cpaDuration) {
        this.cpaDuration = cpaDuration;
    }

    public void setCpaMember(int cpaMember) {
        this.cpaMember = cpaMember;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setForbid(Boolean forbid) {
        isForbid = forbid;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * Unboxed into the primitive field, so null throws NullPointerException.
     */
    public void setShowOverDueTip(Boolean showOverDueTip) {
        this.showOverDueTip = showOverDueTip;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setTpKey(String tpKey) {
        this.tpKey = tpKey;
    }

    public void setXzhId(long xzhId) {
        this.xzhId = xzhId;
    }
}
