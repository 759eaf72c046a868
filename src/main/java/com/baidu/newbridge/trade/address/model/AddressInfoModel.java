/*
 * Holds a saved shipping address as region IDs and names from country to town plus a detail line,
 * mapped from snake_case JSON keys. getAddressList turns the province-to-town levels into
 * AddressItemModel entries and skips any level whose ID is empty. getAddressString and
 * getCityString join the level names into one display string. The country ID and name are stored
 * and exposed, but none of these three methods reads them.
 */
package com.baidu.newbridge.trade.address.model;

import android.text.TextUtils;

import com.baidu.newbridge.detail.model.AddressItemModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */
public class AddressInfoModel implements KeepAttr, Serializable {

    /**
     * 省ID
     */
    @SerializedName("province_id")
    private String provinceId;

    /**
     * 省名称
     */
    @SerializedName("province_name")
    private String provinceName;

    /**
     * 市ID
     */
    @SerializedName("city_id")
    private String cityId;

    /**
     * 市名称
     */
    @SerializedName("city_name")
    private String cityName;

    /**
     * 区县ID
     */
    @SerializedName("district_id")
    private String districtId;

    /**
     * 区县名称
     */
    @SerializedName("district_name")
    private String districtName;

    /**
     * 城镇ID
     */
    @SerializedName("town_id")
    private String townId;

    /**
     * 城镇名称
     */
    @SerializedName("town_name")
    private String townName;

    /**
     * 国家ID
     */
    @SerializedName("country_id")
    private String countryId;

    /**
     * 国家名称
     */
    @SerializedName("country_name")
    private String countryName;

    /**
     * 收货地址_明细地址
     */
    @SerializedName("detail_addr")
    private String detailAddr;

    /**
     * Each level is added only when its ID is non-empty, so the result holds zero to four items. A
     * missing middle level does not stop later ones: province and town set with city and district
     * empty gives two items. The district level is typed county, and only the town item has
     * hasLeaf false. The name is copied as is, even when it is null.
     */
    public List<AddressItemModel> getAddressList() {
        List<AddressItemModel> data = new ArrayList<>();
        if (!TextUtils.isEmpty(provinceId)) {
            AddressItemModel itemModel1=new AddressItemModel();
            itemModel1.setName(provinceName);
            itemModel1.setId(provinceId);
            itemModel1.setType("province");
            itemModel1.setHasLeaf(true);
            data.add(itemModel1);
        }
        if (!TextUtils.isEmpty(cityId)) {
            AddressItemModel itemModel2=new AddressItemModel();
            itemModel2.setName(cityName);
            itemModel2.setId(cityId);
            itemModel2.setType("city");
            itemModel2.setHasLeaf(true);
            data.add(itemModel2);
        }
        if (!TextUtils.isEmpty(districtId)) {
            AddressItemModel itemModel3=new AddressItemModel();
            itemModel3.setName(districtName);
            itemModel3.setId(districtId);
            itemModel3.setType("county");
            itemModel3.setHasLeaf(true);
            data.add(itemModel3);
        }
        if (!TextUtils.isEmpty(townId)) {
            AddressItemModel itemModel4=new AddressItemModel();
            itemModel4.setName(townName);
            itemModel4.setId(townId);
            itemModel4.setType("town");
            itemModel4.setHasLeaf(false);
            data.add(itemModel4);
        }
        return data;
    }

    /**
     * 获取完整收货地址
     */
    public String getAddressString() {
        // Names are joined with no separator, and StringBuffer appends a null string as the text
        // null. For example, province A, city B, district C, town null and detail D give ABCnullD.
        // The country name is not included.
        StringBuffer sb = new StringBuffer();
        sb.append(provinceName).append(cityName).append(districtName).append(townName).append(detailAddr);
        return sb.toString();
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Same join as getAddressString without detailAddr, with the same handling of null names.
     */
    public String getCityString() {
        StringBuffer sb = new StringBuffer();
        sb.append(provinceName).append(cityName).append(districtName).append(townName);
        return sb.toString();
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }
}
