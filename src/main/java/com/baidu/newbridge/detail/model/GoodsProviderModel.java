/*
 * Holds the provider details for a goods item as plain fields, filled through setters or by Gson
 * from JSON keys. Each getter returns its field unchanged except getRealName, which chooses the
 * display name: storeName when storeType is 1 and storeName is non-empty, otherwise name. No field
 * is checked or converted on the way in, so any of the strings may be null.
 */
package com.baidu.newbridge.detail.model;

import android.text.TextUtils;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class GoodsProviderModel implements KeepAttr {

    private String entType;
    private String jumpUrl;
    private String logo;
    private String name;
    private String regAddr;
    private String regCap;
    private String regData;
    private String scope;
    private String status;
    /**
     * Read from the JSON key store_name rather than the field name, and consulted by getRealName
     * only when storeType is 1.
     */
    @SerializedName("store_name")
    private String storeName;
    /**
     * Mapped from store_type; as an int it stays 0 when the key is absent, so getRealName then
     * falls back to name.
     */
    @SerializedName("store_type")
    private int storeType;

    public String getEntType() {
        return entType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    /**
     * Example: storeType 1 with storeName "A" returns "A"; storeType 1 with a null or empty
     * storeName, or any other storeType, returns name, which may itself be null.
     */
    public String getRealName(){
        if(storeType == 1 && !TextUtils.isEmpty(storeName)){
            return storeName;
        }
        return name;
    }

    public String getRegAddr() {
        return regAddr;
    }

    public String getRegCap() {
        return regCap;
    }

    public String getRegData() {
        return regData;
    }

    public String getScope() {
        return scope;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegAddr(String regAddr) {
        this.regAddr = regAddr;
    }

    public void setRegCap(String regCap) {
        this.regCap = regCap;
    }

    public void setRegData(String regData) {
        this.regData = regData;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }
}
