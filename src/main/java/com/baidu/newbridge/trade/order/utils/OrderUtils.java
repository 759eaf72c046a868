/*
 * Static helpers for order screens. One measures how wide a string renders at 11sp. The other
 * reorders an order's SKU list so that SKUs sharing an SPU sit together, and flags every SKU after
 * the first in each group as simple.
 */
package com.baidu.newbridge.trade.order.utils;

import android.graphics.Paint;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderUtils {

    /**
     * 测量文本宽度
     */
    public static int measureTextWidth(String title) {
        // Creates a new Paint on each call, with the 11sp text size converted through the
        // application context. The float width is truncated to whole pixels.
        Paint textPaint = new Paint();
        textPaint.setTextSize(ScreenUtil.sp2px(NewBridgeApplication.context, 11f));
        return (int) textPaint.measureText(title);
    }

    /**
     * 根据SPU进行分组
     */
    public static List<OrderSkusModel> groupSkusBySpu(List<OrderSkusModel> skusList) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (ListUtil.isEmpty(skusList)) {
            return null;
        }
        List<Long> spuList = new ArrayList<>();
        Map<Long, List<OrderSkusModel>> spuMap = new LinkedHashMap<>();
        // Groups in one pass; the LinkedHashMap and spuList keep the groups in order of first
        // appearance. Example: SPUs A,B,A,C,B give A1,A2,B1,B2,C1, and A2 and B2 are set simple
        // because their group already held an entry.
        for (OrderSkusModel skusModel : skusList) {
            List<OrderSkusModel> skusModelList = spuMap.get(skusModel.getSpu());
            if (skusModelList == null) {
                skusModelList = new ArrayList<>();
                spuMap.put(skusModel.getSpu(), skusModelList);
                spuList.add(skusModel.getSpu());
            }
            skusModelList.add(skusModel);
            if (skusModelList.size() > 1) {
                // Only later members are flagged; the first of each group is not touched, so it
                // keeps whatever simple value it already had.
                skusModel.setSimple(true);
            }
        }
        // The result is a new list, but it holds the same model objects, so the simple flags set
        // above are also visible through the caller's list.
        List<OrderSkusModel> skusModelList = new ArrayList<>();
        for (Long spu : spuList) {
            List<OrderSkusModel> listSpu = spuMap.get(spu);
            if (listSpu != null) {
                skusModelList.addAll(listSpu);
            }
        }
        return skusModelList;
    }

}
