/*
 * Holds the parameters for submitting an order: an address string, a confirm list grouped by shop,
 * an agreement flag and a type, plus three fields with preset values. The presets are priceMode 0,
 * agentId 1 and deviceType "ANDROID", so callers need set only the order-specific fields. Each
 * shop entry carries its own message and its own item list, and each item gives sku and spu ids
 * with a quantity. Its item class is a separate type from the same-shaped classes in
 * ConfirmOrderParamModel and OrderUrlParamModel, so items must be copied across field by field.
 */
package com.baidu.newbridge.trade.confirm.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class SubmitOrserParamModel implements KeepAttr {

    /**
     * Starts at 0 unless a caller sets it otherwise.
     */
    private int priceMode = 0;
    /**
     * Starts at 1, not at the int default of 0, so it stays 1 unless a caller sets it.
     */
    private int agentId = 1;
    /**
     * The address goes out as a single string rather than as an address object.
     */
    private String addressInfo;
    /**
     * One entry per shop. This mirrors the per-seller grouping of ConfirmOrderListModel's order
     * list.
     */
    private List<ConfirmlistBean> confirmlist;
    /**
     * Starts as "ANDROID" unless a caller sets it otherwise.
     */
    private String deviceType = "ANDROID";
    /**
     * Mirrors the confirm response's flag of the same name and reads 0 until it is set.
     */
    private int isReadAgreement;
    private String type;

    public String getAddressInfo() {
        return addressInfo;
    }

    public int getAgentId() {
        return agentId;
    }

    public List<ConfirmlistBean> getConfirmlist() {
        return confirmlist;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getIsReadAgreement() {
        return isReadAgreement;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public String getType() {
        return type;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setConfirmlist(List<ConfirmlistBean> confirmlist) {
        this.confirmlist = confirmlist;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsReadAgreement(int isReadAgreement) {
        this.isReadAgreement = isReadAgreement;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Submit data for one shop: its id, name and ucId, the message for that shop, and the items
     * bought from it.
     */
    public static class ConfirmlistBean implements KeepAttr {

        /**
         * A message carried with this shop's entry, so each shop in the list has its own message.
         */
        private String message;
        private long shopId;
        private String shopName;
        private List<SkuListBean> skuList;
        /**
         * Held as a long here; OrderUrlParamModel keeps the same-named id as a String.
         */
        private long ucId;

        public String getMessage() {
            return message;
        }

        public long getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public long getUcId() {
            return ucId;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }

        public void setUcId(long ucId) {
            this.ucId = ucId;
        }

        /**
         * One item to submit, given by its sku and spu ids and the quantity; buyNum reads 0 if it
         * is never set.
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
}
