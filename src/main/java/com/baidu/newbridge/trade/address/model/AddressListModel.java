/*
 * Holds one entry of the shipping address list: address ID, recipient name, phone with country
 * code, zip code, default flag, tag, and the nested AddressInfoModel read from addr_info. It also
 * carries an alpha value that is not part of the JSON and lives only in memory.
 */
package com.baidu.newbridge.trade.address.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货地址列表
 **/
public class AddressListModel implements KeepAttr, Serializable {

    /**
     * 收货地址ID
     */
    @SerializedName("addr_id")
    private String addrId;

    /**
     * 收货人姓名
     */
    private String name;

    /**
     * 收货人手机国际区号
     */
    @SerializedName("mobile_countrycode")
    private String mobileCountrycode;

    /**
     * 收货人手机号
     */
    private String mobile;

    /**
     * 邮编
     */
    @SerializedName("zip_code")
    private String zipCode;

    /**
     * 是否默认地址
     */
    @SerializedName("is_default")
    private int isDefault;

    /**
     * 收货地址信息
     */
    @SerializedName("addr_info")
    private AddressInfoModel addrInfo;

    /**
     * 收货人地址标签
     */
    private String tag;

    /**
     * 透明度
     */
    private transient float alpha = 1;

    public String getAddrId() {
        return addrId;
    }

    /**
     * Null when the JSON has no addr_info key, since Gson then leaves the field unset.
     */
    public AddressInfoModel getAddrInfo() {
        return addrInfo;
    }

    /**
     * alpha is transient, so Gson neither reads nor writes it. A Gson-built object still starts at
     * 1 because the class has a no-argument constructor. Java deserialization skips this class's
     * field initializer, so a restored object has alpha 0.
     */
    public float getAlpha() {
        return alpha;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Read from the mobile_countrycode key, the same key AddressAddData uses for
     * mobileCountryCode.
     */
    public String getMobileCountrycode() {
        return mobileCountrycode;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setAddrInfo(AddressInfoModel addrInfo) {
        this.addrInfo = addrInfo;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileCountrycode(String mobileCountrycode) {
        this.mobileCountrycode = mobileCountrycode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
