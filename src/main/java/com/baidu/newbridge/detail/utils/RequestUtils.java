/*
 * Serializes a short summary of a goods item to JSON. It includes the name, picture and jump link,
 * plus the price, currency, minimum quantity and unit of the last tier in the item's price list.
 */
package com.baidu.newbridge.detail.utils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsInfoModel;
import com.baidu.newbridge.detail.model.GoodsPriceModel;

import java.util.HashMap;
import java.util.Map;

public class RequestUtils {

    public static String buildRequestJson(GoodsDetailModel detailModel) {
        // Returns an empty string, not JSON, when there is no detail model or no item.
        if (detailModel == null || detailModel.getItem() == null) {
            return "";
        }
        Map<String, Object> map = new HashMap<>();
        GoodsInfoModel infoModel = detailModel.getItem();
        map.put("fullName", infoModel.getFullName());
        map.put("picUrl", infoModel.getPicUrl());
        map.put("jumpUrl", infoModel.getJumpUrl());
        if (!ListUtil.isEmpty(infoModel.getPriceList())) {
            // Uses the last tier, so with tiers for 1, 10 and 100 units the 100-unit tier is sent.
            // With no tiers, the price keys are left out. minValue is sent as a string.
            GoodsPriceModel priceModel = infoModel.getPriceList().get(infoModel.getPriceList().size() - 1);
            map.put("price", priceModel.getPrice());
            map.put("pcurrency", priceModel.getPriceCurrency());
            map.put("minValue", String.valueOf(priceModel.getMinValue()));
            map.put("unit", priceModel.getUnitCode());
        }
        return GsonHelper.toJson(map);
    }

}
