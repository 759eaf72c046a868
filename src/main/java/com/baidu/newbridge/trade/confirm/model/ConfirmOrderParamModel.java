/*
 * Holds the parameters that describe what to confirm: an aid, the items as sku/spu ids with
 * quantities, a type, and optional address codes. The three address fields start as empty strings,
 * so they are never null unless a caller sets null. The aid, type and item list start as null.
 */
package com.baidu.newbridge.trade.confirm.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class ConfirmOrderParamModel implements KeepAttr {

    private String aid;
    private List<SkuListBean> skuList;
    /**
     * Empty-string defaults let this object be sent without a chosen address while keeping these
     * values non-null.
     */
    private String provinceCode = "";
    private String cityCode ="";
    private String addrId = "";
    private String type;

    public String getAddrId() {
        return addrId;
    }

    public String getAid() {
        return aid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public String getType() {
        return type;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One requested item, given by its sku and spu ids and the quantity; it is a separate type
     * from the same-named nested classes elsewhere in this package.
     */
    public static class SkuListBean implements KeepAttr{

        private int buyNum;
        private long skuId;
        private long spuId;

        public int getBuyNum() {
            return buyNum;
        }

        public long getSkuId() {
            return skuId;
        }

        public long getSpuId() {
            return spuId;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSpuId(long spuId) {
            this.spuId = spuId;
        }
    }
}
