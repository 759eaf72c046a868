/*
 * Builds goods-detail data: the delivery address to show, and the skuList request payload. The
 * payload is built either for every SKU in a list or for one SKU with a quantity and price from
 * the caller. buildSkuParams also writes, into ShoppingCarFragment's static status map, whether
 * each SKU's chosen quantity reaches the first price tier's minimum.
 */
package com.baidu.newbridge.detail.utils;

import android.text.TextUtils;

import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsInfoModel;
import com.baidu.newbridge.detail.model.SkuListModel;
import com.baidu.newbridge.main.shop.ShoppingCarFragment;
import com.baidu.newbridge.main.shop.utils.ShoppingCarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsInfoUtils {

    /**
     * 判断发货地址
     */
    public static String getDeliveryAddress(GoodsDetailModel detailModel) {
        String address = null;
        if (detailModel != null && detailModel.getItem() != null) {
            //优先使用商品的发货地址
            address = detailModel.getItem().getFhLocation();
        }
        // Falls back to the provider's address only when there is no item or the item's address is
        // null or empty. The result can still be null.
        if (TextUtils.isEmpty(address) && detailModel != null && detailModel.getTpProvider() != null) {
            //使用厂商地址
            address = detailModel.getTpProvider().getAddressV2();
        }
        return address;
    }

    /**
     * 拼接skuList
     */
    public static Map<String, Object> buildSkuParams(List<SkuListModel> skuList, GoodsInfoModel model) {
        Map<String, Object> params = new HashMap<>();

        List<Map<String, Object>> skuParams = new ArrayList<>();
        // Expects a non-null list and model. An empty list yields an empty skuList.
        for (SkuListModel skuModel : skuList) {
            Map<String, Object> sku = new HashMap<>();
            sku.put("ucId", model.getUcId());
            sku.put("spuId", model.getSpuId());
            sku.put("skuId", skuModel.getSkuId());
            sku.put("salePrice", skuModel.getSalePrice());
            sku.put("currencyUnit", skuModel.getCurrencyUnit());
            sku.put("buyNum", skuModel.getSelectNumber());
            sku.put("restStock", skuModel.getRestStock());
            sku.put("priceY", skuModel.getPriceY());
            skuParams.add(sku);
            // Stores 1 when the chosen quantity meets the first tier's minimum, and 2 otherwise.
            // For example, with a minimum of 10, quantity 12 stores 1 and quantity 5 stores 2.
            // Entries are keyed by SKU id and overwrite earlier ones.
            if (skuModel.getSelectNumber() >= ShoppingCarUtils.getFirstGoodsMinValue(model.getPriceList())) {
                //可以采购
                ShoppingCarFragment.skuStatusMap.put(skuModel.getSkuId(), 1);
            } else {
                ShoppingCarFragment.skuStatusMap.put(skuModel.getSkuId(), 2);
            }
        }
        // The result has the single key skuList, holding one map per SKU.
        params.put("skuList", skuParams);
        return params;
    }

    /**
     * 单个sku
     */
    public static Map<String, Object> buildSingleSkuParams(List<SkuListModel> skuList, GoodsInfoModel model, int buyNum, long price) {
        Map<String, Object> params = new HashMap<>();

        List<Map<String, Object>> skuParams = new ArrayList<>();
        // A null list gives an empty skuList. A non-null list is expected to hold at least one
        // SKU, and only the first is sent.
        if (skuList != null) {
            SkuListModel skuModel = skuList.get(0);
            Map<String, Object> sku = new HashMap<>();
            sku.put("ucId", model.getUcId());
            sku.put("spuId", model.getSpuId());
            sku.put("skuId", skuModel.getSkuId());
            if (model.getQuotationMode() == 1) {
                //询价模式的提交skuList中的salePrice，传入询价模式的金额
                sku.put("salePrice", price);
            } else {
                //数量和金额区间模式的skuList中的salePrice不会改变
                sku.put("salePrice", skuModel.getSalePrice());
            }
            sku.put("currencyUnit", skuModel.getCurrencyUnit());
            // The quantity comes from the buyNum argument, not from the SKU's own selected number.
            sku.put("buyNum", buyNum);
            sku.put("restStock", skuModel.getRestStock());
            sku.put("priceY", skuModel.getPriceY());
            skuParams.add(sku);
        }
        params.put("skuList", skuParams);
        return params;
    }

}
