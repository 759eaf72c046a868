/*
 * Holds a type and a list of items, each giving sku and spu ids, a quantity and a ucId. Both
 * classes implement Serializable, so the whole object, including its item list, can be written
 * with Java serialization.
 */
package com.baidu.newbridge.trade.confirm.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

public class OrderUrlParamModel implements KeepAttr, Serializable {

    private List<SkuListBean> skuList;
    private String type;

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public String getType() {
        return type;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Must stay Serializable, because the outer object can only be serialized if every element in
     * its list can be too.
     */
    public static class SkuListBean implements KeepAttr, Serializable {

        private int buyNum;
        private long skuId;
        private long spuId;
        /**
         * Unlike the other item classes, this one keeps ucId as a String.
         */
        private String ucId;

        public int getBuyNum() {
            return buyNum;
        }

        /**
         * Returns the primitive id boxed as a Long, so the result is never null; unboxed, it reads
         * 0 if never set.
         */
        public Long getSkuId() {
            return skuId;
        }

        public Long getSpuId() {
            return spuId;
        }

        public String getUcId() {
            return ucId;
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

        public void setUcId(String ucId) {
            this.ucId = ucId;
        }
    }
}
