/*
 * Describes one recommended item from the recommend response: identifiers, names, price fields,
 * store and type flags, a picture and a jump URL. Gson fills the fields by name, and
 * @SerializedName maps snake_case keys such as store_type onto the camelCase fields. Every getter
 * returns its field unchanged except getFullProviderName, which prefers storeName for stores whose
 * storeType is 1. HomeRequest registers a list of these as the response type of the recommend
 * path.
 */
package com.baidu.newbridge.main.home.model;

import android.text.TextUtils;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeRecommendModel implements KeepAttr {
    /**
     * Int flags such as advert default to 0 when the response leaves them out, so 0 also stands
     * for absent.
     */
    private int advert;
    private int allowPurchase;
    private String cpaDuration;
    private int cpaMember;
    private String from;
    private String fullName;
    private String fullProviderName;
    private String id;
    /**
     * Maps the JSON key imall_type; without the annotation Gson would look for imallType and leave
     * the field at 0.
     */
    @SerializedName("imall_type")
    private int imallType;
    private int index;
    private String jumpUrl;
    private String location;
    private String minValue;
    private String picUrl;
    /**
     * Price and minValue are strings, passed on exactly as sent, with no number parsing in this
     * class.
     */
    private String price;
    private String qid;
    private String seniorRealType;
    /**
     * The JSON key is senior_type, while seniorRealType is a separate string field with no
     * mapping.
     */
    @SerializedName("senior_type")
    private int seniorType;
    @SerializedName("spot_type")
    private int spotType;
    /**
     * storeName and storeType together decide what getFullProviderName returns.
     */
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("store_type")
    private int storeType;
    private String timeSign;
    private String unit;
    /**
     * Held as received, and null when the key is absent.
     */
    private List<String> verifyList;
    private String pCurrency;

    public int getAdvert() {
        return advert;
    }

    public int getAllowPurchase() {
        return allowPurchase;
    }

    public String getCpaDuration() {
        return cpaDuration;
    }

    public int getCpaMember() {
        return cpaMember;
    }

    public String getFrom() {
        return from;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFullProviderName() {
        // Returns storeName only when it is non-empty and storeType is 1; e.g. storeName "Shop"
        // with storeType 1 gives "Shop", while storeType 2 or an empty storeName falls back to
        // fullProviderName, which may itself be null.
        if (!TextUtils.isEmpty(storeName) && storeType == 1) {
            return storeName;
        }
        return fullProviderName;
    }

    public String getId() {
        return id;
    }

    public int getImallType() {
        return imallType;
    }

    public int getIndex() {
        return index;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getQid() {
        return qid;
    }

    public String getSeniorRealType() {
        return seniorRealType;
    }

    public int getSeniorType() {
        return seniorType;
    }

    public int getSpotType() {
        return spotType;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getTimeSign() {
        return timeSign;
    }

    public String getUnit() {
        return unit;
    }

    public List<String> getVerifyList() {
        return verifyList;
    }

    public String getpCurrency() {
        return pCurrency;
    }

    public void setAdvert(int advert) {
        this.advert = advert;
    }

    public void setAllowPurchase(int allowPurchase) {
        this.allowPurchase = allowPurchase;
    }

    public void setCpaDuration(String cpaDuration) {
        this.cpaDuration = cpaDuration;
    }

    public void setCpaMember(int cpaMember) {
        this.cpaMember = cpaMember;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Sets only the fallback; getFullProviderName still returns storeName while storeType is 1 and
     * storeName is non-empty.
     */
    public void setFullProviderName(String fullProviderName) {
        this.fullProviderName = fullProviderName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImallType(int imallType) {
        this.imallType = imallType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setSeniorRealType(String seniorRealType) {
        this.seniorRealType = seniorRealType;
    }

    public void setSeniorType(int seniorType) {
        this.seniorType = seniorType;
    }

    public void setSpotType(int spotType) {
        this.spotType = spotType;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setTimeSign(String timeSign) {
        this.timeSign = timeSign;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVerifyList(List<String> verifyList) {
        this.verifyList = verifyList;
    }

    public void setpCurrency(String pCurrency) {
        this.pCurrency = pCurrency;
    }
}
