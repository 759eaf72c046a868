/*
 * Data holder for one product and its list of SKU cart entries, with two methods that derive a
 * status from those entries. getChildStatus asks whether any SKU that is not forbidden has a given
 * status, while getStatus asks whether the whole list shares status 2 or status 1. Both skip SKUs
 * whose isIsForbid is true, and both return 0 when ListUtil.b reports the list or no match is
 * found.
 */
package com.baidu.newbridge.main.shop.model;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class ProductInfosBean implements KeepAttr {

    private int currencyUnit;
    private String enterpriseName;
    private boolean isForbid;
    private String name;
    private String posterHd;
    private String posterNormal;
    private long price;
    private List<PriceListBean> priceList;
    private ProductUrlBean productUrl;
    private int quotationMode;
    private int scene;
    private String sceneText;
    private int shopId;
    private List<SkuCartListBean> skuCartList;
    private long spuId;
    private String xzhId;

    /**
     * Returns type itself, not a count or flag, as soon as one SKU that is not forbidden has that
     * status, and 0 otherwise. Example: statuses [1 forbidden, 2] give 0 for type 1 and 2 for type
     * 2. Calling with type 0 returns 0 whether or not a match exists, so that result can't be told
     * apart.
     */
    public int getChildStatus(int type) {
        if (!ListUtil.b(skuCartList)) {
            for (SkuCartListBean cartListBean : skuCartList) {
                // isIsForbid returns a Boolean boxed from the SKU's primitive field, so the
                // unboxing here never sees null.
                if (!cartListBean.isIsForbid() && cartListBean.getStatus() == type) {
                    return type;
                }
            }
        }
        return 0;

    }

    public int getCurrencyUnit() {
        return currencyUnit;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getName() {
        return name;
    }

    public String getPosterHd() {
        return posterHd;
    }

    public String getPosterNormal() {
        return posterNormal;
    }

    public long getPrice() {
        return price;
    }

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public ProductUrlBean getProductUrl() {
        return productUrl;
    }

    public int getQuotationMode() {
        return quotationMode;
    }

    public int getScene() {
        return scene;
    }

    public String getSceneText() {
        return sceneText;
    }

    public int getShopId() {
        return shopId;
    }

    public List<SkuCartListBean> getSkuCartList() {
        return skuCartList;
    }

    public long getSpuId() {
        return spuId;
    }

    /**
     * Returns 2 or 1 when every SKU has that status, otherwise 0.
     */
    public int getStatus() {
        if (!ListUtil.b(skuCartList)) {
            int inlineCount = 0;
            int offlineCount = 0;
            for (SkuCartListBean cartListBean : skuCartList) {
                if (cartListBean.isIsForbid()) {
                    continue;
                }
                // The target is the full list size, which still includes forbidden SKUs the loop
                // skipped, so one forbidden entry keeps a counter from reaching it. Example: three
                // SKUs of status 2 with one forbidden leave inlineCount at 2 against size 3, and
                // the result is 0.
                if (cartListBean.getStatus() == 2) {
                    inlineCount++;
                    if (inlineCount == skuCartList.size()) {
                        return 2;
                    }
                } else if (cartListBean.getStatus() == 1) {
                    // Status 1 follows the same rule. Any other status value raises neither
                    // counter, so one such SKU makes the result 0.
                    offlineCount++;
                    if (offlineCount == skuCartList.size()) {
                        return 1;
                    }
                }
            }
        }
        return 0;

    }

    public String getXzhId() {
        return xzhId;
    }

    public boolean isForbid() {
        return isForbid;
    }

    public void setCurrencyUnit(int currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setForbid(boolean forbid) {
        isForbid = forbid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosterHd(String posterHd) {
        this.posterHd = posterHd;
    }

    public void setPosterNormal(String posterNormal) {
        this.posterNormal = posterNormal;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public void setProductUrl(ProductUrlBean productUrl) {
        this.productUrl = productUrl;
    }

    public void setQuotationMode(int quotationMode) {
        this.quotationMode = quotationMode;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSceneText(String sceneText) {
        this.sceneText = sceneText;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setSkuCartList(List<SkuCartListBean> skuCartList) {
        this.skuCartList = skuCartList;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public void setXzhId(String xzhId) {
        this.xzhId = xzhId;
    }
}
