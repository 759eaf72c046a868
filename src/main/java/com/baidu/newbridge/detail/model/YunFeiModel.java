/*
 * Holds a freight result: a nested AddressInfoModel with province, city and area codes and the
 * province name, an int sendStatus, and the total freight amount as a string. The nested object is
 * stored and returned by reference and is null until set.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

public class YunFeiModel implements KeepAttr {

    private AddressInfoModel addressInfo;
    private int sendStatus;
    /**
     * Kept as a string, so any number parsing or formatting is left to callers.
     */
    private String totalFreightAmount;

    public AddressInfoModel getAddressInfo() {
        return addressInfo;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getTotalFreightAmount() {
        return totalFreightAmount;
    }

    public void setAddressInfo(AddressInfoModel addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setTotalFreightAmount(String totalFreightAmount) {
        this.totalFreightAmount = totalFreightAmount;
    }

    /**
     * Declared static, so it can be created without a YunFeiModel instance; like the outer model,
     * it implements KeepAttr.
     */
    public static class AddressInfoModel implements KeepAttr {
        private String areaCode;
        private String cityCode;
        private String provinceCode;
        private String provinceName;

        public String getAreaCode() {
            return areaCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }
}
