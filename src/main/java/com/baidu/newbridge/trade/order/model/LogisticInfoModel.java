package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

/**
 * Shipping of one order: where it goes and each package sent.
 */
public class LogisticInfoModel implements KeepAttr {

    private ExpressInfoBean expressInfo;

    private List<ExpressPackagesBean> expressPackages;

    public ExpressInfoBean getExpressInfo() {
        return expressInfo;
    }

    public List<ExpressPackagesBean> getExpressPackages() {
        return expressPackages;
    }

    public static class ExpressInfoBean implements KeepAttr {

        private String address;

        public String getAddress() {
            return address;
        }
    }

    /**
     * One package. Serializable, as each goes to its tab's fragment in a Bundle.
     */
    public static class ExpressPackagesBean implements KeepAttr, Serializable {

        /**
         * 1 picked up by the buyer, 2 freight, anything else a parcel with tracking.
         */
        private int deliverMode;

        private String expressName;

        private String trackingNumber;

        /**
         * The tracking steps as a JSON array of LogisticsDetailInfoModel.
         */
        private String data;

        public int getDeliverMode() {
            return deliverMode;
        }

        public String getExpressName() {
            return expressName;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }

        public String getData() {
            return data;
        }
    }
}
