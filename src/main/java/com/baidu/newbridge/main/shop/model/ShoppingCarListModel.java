/*
 * Groups one seller with the products bought from that seller, plus a boxed forbid flag, and
 * derives a single status across every product's SKUs. getStatus first has getSum total the SKUs
 * of products not marked forbidden. It then counts SKUs of status 2 and status 1 until one counter
 * meets that total, returning 0 if neither does.
 */
package com.baidu.newbridge.main.shop.model;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class ShoppingCarListModel implements KeepAttr {
    /**
     * Boxed Boolean, so getForbid returns null when nothing was set.
     */
    private Boolean isForbid;
    private List<ProductInfosBean> productInfos;
    private SellerInfoBean sellerInfo;

    public Boolean getForbid() {
        return isForbid;
    }

    public List<ProductInfosBean> getProductInfos() {
        return productInfos;
    }

    public SellerInfoBean getSellerInfo() {
        return sellerInfo;
    }

    /**
     * Returns 2 or 1 when every counted SKU has that status, otherwise 0.
     */
    public int getStatus() {
        if (!ListUtil.b(productInfos)) {
            int inlineCount = 0;
            int offlineCount = 0;
            // The total comes only from products not marked forbidden. The loop below skips
            // forbidden products too, so their SKUs never raise the counters.
            int count = getSum(productInfos);
            for (ProductInfosBean productInfosBean : productInfos) {
                List<SkuCartListBean> skuCartList = productInfosBean.getSkuCartList();
                // Forbidden products and products whose list ListUtil.b reports add nothing to
                // either counter.
                if (productInfosBean.isForbid() || ListUtil.b(skuCartList)) {
                    continue;
                }
                for (SkuCartListBean cartListBean : skuCartList) {
                    if (cartListBean.isIsForbid()) {
                        continue;
                    }
                    if (cartListBean.getStatus() == 2) {
                        inlineCount++;
                        // Example: products A with SKUs [2, 2] and B with [2], none forbidden,
                        // give count 3, and the third status-2 SKU brings inlineCount to 3 and
                        // returns 2. A forbidden SKU inside an allowed product is included in
                        // count but never counted here, so in that case the result is 0.
                        if (inlineCount == count) {
                            return 2;
                        }
                    } else if (cartListBean.getStatus() == 1) {
                        offlineCount++;
                        if (offlineCount == count) {
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Called only from getStatus after ListUtil.b has been checked on the same list. Each
     * product's SKU list is checked again here before its size is added.
     */
    private int getSum(List<ProductInfosBean> productInfos) {
        int count = 0;
        for (ProductInfosBean productInfosBean : productInfos) {
            List<SkuCartListBean> opProductSkusList = productInfosBean.getSkuCartList();
            if (!productInfosBean.isForbid() && !ListUtil.b(opProductSkusList)) {
                count = count + opProductSkusList.size();
            }
        }
        return count;
    }

    public void setForbid(Boolean forbid) {
        isForbid = forbid;
    }

    public void setProductInfos(List<ProductInfosBean> productInfos) {
        this.productInfos = productInfos;
    }

    public void setSellerInfo(SellerInfoBean sellerInfo) {
        this.sellerInfo = sellerInfo;
    }
}
