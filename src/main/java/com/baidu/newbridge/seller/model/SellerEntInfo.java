/*
 * Holds a seller's company profile: address, region, contact text, credit and certification codes,
 * store flags, a qualification list and ids. Fields annotated with Gson's SerializedName are
 * filled from snake_case JSON keys; the rest are filled from keys equal to the field name.
 * getRealFullname is the only member with logic, and it prefers a store name over the company name
 * when the record is flagged as a store.
 */
package com.baidu.newbridge.seller.model;

import android.text.TextUtils;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商家信息
 */
public class SellerEntInfo implements KeepAttr {

    /**
     * 商家地址
     */
    private String address;

    /**
     * 商家地址
     */
    @SerializedName("address_v2")
    private String addressV2;

    /**
     * 地市
     */
    private String city;

    /**
     * 展示联系方式
     */
    @SerializedName("contact_info")
    private String contactInfo;

    /**
     * CPA有效期
     */
    private String cpaDuration;

    /**
     * CPA定制 1.CPA定制
     */
    private int cpaMember;

    /**
     * 标示公司主页有效期
     */
    private long expireTime;

    /**
     * 公司名称
     */
    private String fullname;

    /**
     * 是否显示联系电话
     */
    private int hasPhone;

    /**
     * 公司主页
     */
    private String homePage;

    /**
     * 主营信息
     */
    private String mainProduct;

    /**
     * 是否为老用户：1-是
     */
    private int isPioneerOfPop;

    /**
     * 信用logourl
     */
    private String logo;

    /**
     * 省份
     */
    private String province;

    /**
     * 经营范围
     */
    private String scope;

    /**
     * 信用类型
     */
    @SerializedName("senior_type")
    private int seniorType;
    /**
     * 信用类型文案
     */
    private String seniorRealType;

    /**
     * 卖家id
     */
    private String shopId;

    /**
     * 是否认证
     */
    @SerializedName("spot_type")
    private int spotType;

    /**
     * 门店名称
     */
    @SerializedName("store_name")
    private String storeName;

    /**
     * 门店标志：1-门店
     */
    @SerializedName("store_type")
    private int storeType;

    /**
     * 类型名称
     */
    private String tpName;

    /**
     * 资质列表
     */
    private List<String> verifyList;

    /**
     * 信用体系跳转链接
     */
    @SerializedName("xin_url")
    private String xinUrl;

    /**
     * 公司id
     */
    private long xzhid;

    public String getAddress() {
        return address;
    }

    /**
     * Read from the JSON key address_v2, a value separate from address; nothing here falls back
     * from one to the other.
     */
    public String getAddressV2() {
        return addressV2;
    }

    public String getCity() {
        return city;
    }

    /**
     * Read from the JSON key contact_info and kept as plain text.
     */
    public String getContactInfo() {
        return contactInfo;
    }

    public String getCpaDuration() {
        return cpaDuration;
    }

    /**
     * The flag values are ints, not booleans: per the field notes, 1 marks CPA customization and,
     * for isPioneerOfPop, an old user; an absent key leaves 0.
     */
    public int getCpaMember() {
        return cpaMember;
    }

    /**
     * expireTime is a long, and no unit is applied or checked here; it stays 0 when the key is
     * absent.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public String getFullname() {
        return fullname;
    }

    public int getHasPhone() {
        return hasPhone;
    }

    public String getHomePage() {
        return homePage;
    }

    public int getIsPioneerOfPop() {
        return isPioneerOfPop;
    }

    public String getLogo() {
        return logo;
    }

    public String getMainProduct() {
        return mainProduct;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Returns storeName only when storeType equals 1 and storeName is neither null nor empty
     * according to TextUtils.isEmpty. In every other case it returns fullname, which may itself be
     * null. For example, storeType 1 with storeName "" yields fullname, and storeType 0 with a
     * store name set also yields fullname.
     */
    public String getRealFullname() {
        if (storeType == 1) {
            if (!TextUtils.isEmpty(storeName)) {
                return storeName;
            }
        }
        return fullname;
    }

    public String getScope() {
        return scope;
    }

    /**
     * seniorRealType holds the display text for the credit type, while getSeniorType returns the
     * numeric code read from senior_type; the two are set independently and are not checked
     * against each other.
     */
    public String getSeniorRealType() {
        return seniorRealType;
    }

    public int getSeniorType() {
        return seniorType;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Read from spot_type; SellerProdListModel reads the same key into its own spotType.
     */
    public int getSpotType() {
        return spotType;
    }

    /**
     * Read from store_name; getRealFullname uses it only when storeType is 1.
     */
    public String getStoreName() {
        return storeName;
    }

    /**
     * Read from store_type; getRealFullname treats only the value 1 as a store.
     */
    public int getStoreType() {
        return storeType;
    }

    public String getTpName() {
        return tpName;
    }

    /**
     * May be null when the response omits the list; callers get the stored list instance itself,
     * not a copy.
     */
    public List<String> getVerifyList() {
        return verifyList;
    }

    /**
     * Read from the JSON key xin_url.
     */
    public String getXinUrl() {
        return xinUrl;
    }

    /**
     * A long here, while SellerData keeps its xzhid as a String; SellerDetailModel also stores a
     * long xzhId.
     */
    public long getXzhid() {
        return xzhid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressV2(String addressV2) {
        this.addressV2 = addressV2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setCpaDuration(String cpaDuration) {
        this.cpaDuration = cpaDuration;
    }

    public void setCpaMember(int cpaMember) {
        this.cpaMember = cpaMember;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setHasPhone(int hasPhone) {
        this.hasPhone = hasPhone;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public void setIsPioneerOfPop(int isPioneerOfPop) {
        this.isPioneerOfPop = isPioneerOfPop;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMainProduct(String mainProduct) {
        this.mainProduct = mainProduct;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSeniorRealType(String seniorRealType) {
        this.seniorRealType = seniorRealType;
    }

    public void setSeniorType(int seniorType) {
        this.seniorType = seniorType;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public void setVerifyList(List<String> verifyList) {
        this.verifyList = verifyList;
    }

    public void setXinUrl(String xinUrl) {
        this.xinUrl = xinUrl;
    }

    public void setXzhid(long xzhid) {
        this.xzhid = xzhid;
    }
}
