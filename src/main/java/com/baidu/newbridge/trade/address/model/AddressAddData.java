/*
 * Holds the address a user submits when adding a shipping address, written with Gson keys such as
 * country_id and detail_addr. regionList is filled only by createRegionList, which joins the
 * non-empty region IDs from country down to town. The joined value reflects the IDs as they were
 * at that call and does not follow ID setters called afterward. regionList has no getter or
 * setter, so that method is its only writer here.
 */
package com.baidu.newbridge.trade.address.model;

import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址model
 **/
public class AddressAddData implements KeepAttr, Serializable {

    /**
     * Without a SerializedName, Gson uses the field name addId as the JSON key.
     */
    private String addId;
    /**
     * 收货人姓名
     */
    private String name;
    /**
     * 收货人手机国际区号
     */
    @SerializedName("mobile_countrycode")
    private String mobileCountryCode;
    /**
     * 收货人手机号
     */
    private String mobile;
    /**
     * 国家ID
     */
    @SerializedName("country_id")
    private String countryId;
    /**
     * 省ID
     */
    @SerializedName("province_id")
    private String provinceId;
    /**
     * 市ID
     */
    @SerializedName("city_id")
    private String cityId;
    /**
     * 区县ID
     */
    @SerializedName("district_id")
    private String districtId;
    /**
     * 城镇ID
     */
    @SerializedName("town_id")
    private String townId;
    /**
     * 收货地址_明细地址
     */
    @SerializedName("detail_addr")
    private String detailAddr;
    /**
     * 是否默认地址
     */
    @SerializedName("is_default")
    private int isDefault;
    /**
     * 地址各级ID组合，逗号分隔
     */
    @SerializedName("region_list")
    private String regionList;

    /**
     * Skips null or empty IDs, so a missing level leaves no empty slot in the list.
     */
    private void addList(List<String> regionList, String id) {
        if (!TextUtils.isEmpty(id)) {
            regionList.add(id);
        }
    }

    /**
     * The order is fixed as country, province, city, district, town, and the list is passed to
     * ListUtil.a with a comma before being stored in regionList. For example, country "1",
     * province "11", city "", district "111" and town null collect the list [1, 11, 111]. If every
     * ID is empty, the list passed is empty.
     */
    public void createRegionList() {
        List<String> regionList = new ArrayList<>();
        addList(regionList, countryId);
        addList(regionList, provinceId);
        addList(regionList, cityId);
        addList(regionList, districtId);
        addList(regionList, townId);
        this.regionList = ListUtil.a(regionList, ",");
    }

    public String getAddId() {
        return addId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public String getDistrictId() {
        return districtId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public String getName() {
        return name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getTownId() {
        return townId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }
}
