/*
 * Holds the confirm-order data as plain fields with getters and setters, nested three levels deep.
 * The top object carries addresses, totals and a list of per-seller groups. Each group pairs one
 * seller with its products, and each product carries its chosen specification options. Most
 * members store and return values with no checks. Only two methods derive a value: the product's
 * forbid reason turns a numeric code into message text, and the seller's display name picks
 * between store name and enterprise name. Money amounts are kept as strings here, so any
 * arithmetic on them needs parsing first.
 */
package com.baidu.newbridge.trade.confirm.model;

import android.text.TextUtils;

import com.baidu.newbridge.trade.address.model.AddressListModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level confirm-order data, with addresses, totals and the per-seller order groups; every int
 * field reads 0 until it is set.
 */
public class ConfirmOrderListModel implements KeepAttr {

    /**
     * Candidate delivery addresses, held as AddressListModel items; the field is null until it is
     * set.
     */
    private List<AddressListModel> addressInfos;
    private int buyNum;
    /**
     * Kept as an int rather than a boolean, so callers compare it against numbers; it reads 0
     * until it is set.
     */
    private int canAdjustPrice;
    /**
     * Amount fields in this class are strings, not numbers, and stay null until set, so check for
     * null before parsing.
     */
    private String freightAmount;
    /**
     * Int flag that is carried over to the submit parameters' field of the same name; it reads 0
     * until it is set.
     */
    private int isReadAgreement;
    /**
     * One entry per seller; each entry holds that seller and the products bought from it.
     */
    private List<OrderListBean> orderList;
    private String payAmount;
    private String productPayAmount;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this model.
     */
    public List<AddressListModel> getAddressInfos() {
        return addressInfos;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCanAdjustPrice() {
        return canAdjustPrice;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    public int getIsReadAgreement() {
        return isReadAgreement;
    }

    /**
     * Returns the stored list itself, so adding or removing groups through it changes this model.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getProductPayAmount() {
        return productPayAmount;
    }

    public void setAddressInfos(List<AddressListModel> addressInfos) {
        this.addressInfos = addressInfos;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCanAdjustPrice(int canAdjustPrice) {
        this.canAdjustPrice = canAdjustPrice;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setIsReadAgreement(int isReadAgreement) {
        this.isReadAgreement = isReadAgreement;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setProductPayAmount(String productPayAmount) {
        this.productPayAmount = productPayAmount;
    }

    /**
     * One seller's share of the order, pairing its seller details with the products bought from
     * it.
     */
    public static class OrderListBean implements KeepAttr {

        private List<ProductInfosBean> productInfos;
        private SellerInfoBean sellerInfo;

        public List<ProductInfosBean> getProductInfos() {
            return productInfos;
        }

        public SellerInfoBean getSellerInfo() {
            return sellerInfo;
        }

        public void setProductInfos(List<ProductInfosBean> productInfos) {
            this.productInfos = productInfos;
        }

        public void setSellerInfo(SellerInfoBean sellerInfo) {
            this.sellerInfo = sellerInfo;
        }

        /**
         * One purchasable line item: its ids, price strings, stock counts, forbid state and chosen
         * specifications.
         */
        public static class ProductInfosBean implements KeepAttr {

            private int buyNum;
            private int currencyUnit;
            /**
             * Numeric code that getForbidReason maps to message text; it reads 0 until it is set.
             */
            private int forbidReason;
            private String freightAmount;
            private String image;
            /**
             * Primitive field behind boxed accessors: the getter never returns null, while the
             * setter unboxes its argument.
             */
            private boolean isForbid;
            private int lockedStock;
            private String name;
            /**
             * The price fields come in pairs such as price and priceY, and all of them are kept as
             * unparsed strings.
             */
            private String price;
            private String priceY;
            private String productPayAmount;
            private int reduceStock;
            private int restStock;
            private String salePrice;
            private String salePriceY;
            private int scene;
            /**
             * Ids are held as long; the same ids appear as long or String in the request classes
             * of this package.
             */
            private long shopId;
            private long skuId;
            /**
             * Chosen option values for this product, one SpecificationsBean per option.
             */
            private List<SpecificationsBean> specifications;
            private long spuId;
            private long ucId;
            private String unitCode;

            public int getBuyNum() {
                return buyNum;
            }

            public int getCurrencyUnit() {
                return currencyUnit;
            }

            /**
             * Returns text, not the stored code. Code 1 gives the insufficient-stock message and
             * code 2 says the current address can't buy this product. Any other value, including
             * the default 0, gives an empty string, so callers can test for empty text.
             */
            public String getForbidReason() {
                switch (forbidReason) {
                    case 1:
                        return "商品库存不足";
                    case 2:
                        return "当前收货地址暂不支持购买此商品";
                    default:
                        return "";
                }
            }

            public String getFreightAmount() {
                return freightAmount;
            }

            public String getImage() {
                return image;
            }

            /**
             * The boolean is autoboxed here, so the result is never null.
             */
            public Boolean isIsForbid() {
                return isForbid;
            }

            public int getLockedStock() {
                return lockedStock;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getPriceY() {
                return priceY;
            }

            public String getProductPayAmount() {
                return productPayAmount;
            }

            public int getReduceStock() {
                return reduceStock;
            }

            public int getRestStock() {
                return restStock;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public String getSalePriceY() {
                return salePriceY;
            }

            public int getScene() {
                return scene;
            }

            public long getShopId() {
                return shopId;
            }

            public long getSkuId() {
                return skuId;
            }

            public List<SpecificationsBean> getSpecifications() {
                return specifications;
            }

            public long getSpuId() {
                return spuId;
            }

            public long getUcId() {
                return ucId;
            }

            public String getUnitCode() {
                return unitCode;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public void setCurrencyUnit(int currencyUnit) {
                this.currencyUnit = currencyUnit;
            }

            public void setForbidReason(int forbidReason) {
                this.forbidReason = forbidReason;
            }

            public void setFreightAmount(String freightAmount) {
                this.freightAmount = freightAmount;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * Unboxes its argument into the primitive field, so passing null throws a
             * NullPointerException.
             */
            public void setIsForbid(Boolean forbid) {
                isForbid = forbid;
            }

            public void setLockedStock(int lockedStock) {
                this.lockedStock = lockedStock;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPriceY(String priceY) {
                this.priceY = priceY;
            }

            public void setProductPayAmount(String productPayAmount) {
                this.productPayAmount = productPayAmount;
            }

            public void setReduceStock(int reduceStock) {
                this.reduceStock = reduceStock;
            }

            public void setRestStock(int restStock) {
                this.restStock = restStock;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public void setSalePriceY(String salePriceY) {
                this.salePriceY = salePriceY;
            }

            public void setScene(int scene) {
                this.scene = scene;
            }

            public void setShopId(long shopId) {
                this.shopId = shopId;
            }

            public void setSkuId(long skuId) {
                this.skuId = skuId;
            }

            public void setSpecifications(List<SpecificationsBean> specifications) {
                this.specifications = specifications;
            }

            public void setSpuId(long spuId) {
                this.spuId = spuId;
            }

            public void setUcId(long ucId) {
                this.ucId = ucId;
            }

            public void setUnitCode(String unitCode) {
                this.unitCode = unitCode;
            }

            /**
             * One selected specification of a product: a key and name plus the option id and its
             * value.
             */
            public static class SpecificationsBean implements KeepAttr {

                private String key;
                private String name;
                private long optionId;
                private String optionValue;

                public String getKey() {
                    return key;
                }

                public String getName() {
                    return name;
                }

                public long getOptionId() {
                    return optionId;
                }

                public String getOptionValue() {
                    return optionValue;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOptionId(long optionId) {
                    this.optionId = optionId;
                }

                public void setOptionValue(String optionValue) {
                    this.optionValue = optionValue;
                }
            }
        }

        /**
         * Seller and shop details shown for one order group, including contact channels, store
         * naming and the flag behind the expired-icon tip.
         */
        public static class SellerInfoBean implements KeepAttr {

            private String contactName;
            private int cpaMember;
            private String email;
            private String enterpriseName;
            private String externalAddress;
            private String faxNumber;
            /**
             * Primitive boolean with a plain getter and setter, unlike the product's boxed
             * accessors; it reads false until set.
             */
            private boolean isForbid;
            private String logo;
            private String message;
            private String phoneNumber;
            private String qqNumber;
            private long shopId;
            private String shopUrl;

            /**
             * Gson reads and writes this field under the snake_case key given here, not under the
             * field name.
             */
            @SerializedName("store_name")
            private String storeName;
            /**
             * Also mapped to a snake_case key; the value 1 makes getRealEnterpriseName prefer the
             * store name.
             */
            @SerializedName("store_type")
            private int storeType;
            private String telNumber;

            private String wechatNumber;
            private long xzhId;

            /**
             * A boxed Boolean that starts as false, so the getter returns false until something
             * sets it; setting it to null makes the getter return null.
             */
            private Boolean showOverDueTip = false; // 是否展示过期图标
            public String getContactName() {
                return contactName;
            }

            public int getCpaMember() {
                return cpaMember;
            }

            public String getEmail() {
                return email;
            }

            public String getEnterpriseName() {
                return enterpriseName;
            }

            public String getExternalAddress() {
                return externalAddress;
            }

            public String getFaxNumber() {
                return faxNumber;
            }

            public boolean isForbid() {
                return isForbid;
            }

            public String getLogo() {
                return logo;
            }

            public String getMessage() {
                return message;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getQqNumber() {
                return qqNumber;
            }

            /**
             * Picks the seller name to display. It returns storeName only when storeType is 1 and
             * storeName is neither null nor empty, as TextUtils.isEmpty checks. For example,
             * storeType 1 with "Shop A" returns "Shop A"; storeType 1 with "" falls back to
             * enterpriseName, and so does storeType 0 with "Shop A". The fallback may be null.
             */
            public String getRealEnterpriseName() {
                if (storeType == 1 && !TextUtils.isEmpty(storeName)) {
                    return storeName;
                }
                return enterpriseName;
            }

            public long getShopId() {
                return shopId;
            }

            public String getShopUrl() {
                return shopUrl;
            }

            public Boolean getShowOverDueTip() {
                return showOverDueTip;
            }

            public String getStoreName() {
                return storeName;
            }

            public int getStoreType() {
                return storeType;
            }

            public String getTelNumber() {
                return telNumber;
            }

            public String getWechatNumber() {
                return wechatNumber;
            }

            public long getXzhId() {
                return xzhId;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public void setCpaMember(int cpaMember) {
                this.cpaMember = cpaMember;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setEnterpriseName(String enterpriseName) {
                this.enterpriseName = enterpriseName;
            }

            public void setExternalAddress(String externalAddress) {
                this.externalAddress = externalAddress;
            }

            public void setFaxNumber(String faxNumber) {
                this.faxNumber = faxNumber;
            }

            public void setForbid(boolean forbid) {
                isForbid = forbid;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public void setQqNumber(String qqNumber) {
                this.qqNumber = qqNumber;
            }

            public void setShopId(long shopId) {
                this.shopId = shopId;
            }

            public void setShopUrl(String shopUrl) {
                this.shopUrl = shopUrl;
            }

            /**
             * Accepts null, which the getter then passes back as is.
             */
            public void setShowOverDueTip(Boolean showOverDueTip) {
                this.showOverDueTip = showOverDueTip;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public void setStoreType(int storeType) {
                this.storeType = storeType;
            }

            public void setTelNumber(String telNumber) {
                this.telNumber = telNumber;
            }

            public void setWechatNumber(String wechatNumber) {
                this.wechatNumber = wechatNumber;
            }

            public void setXzhId(long xzhId) {
                this.xzhId = xzhId;
            }
        }
    }
}
