/*
 * Shared base for the two product layouts that SellerGoodsAdapter switches between. Subclasses
 * supply the layout id, the holder and the binding, while this class computes the column width and
 * handles a product click. A click logs tracking events, labelled by whether tabType is goods. It
 * then opens the product, and it logs one more event when the product carries a trace value.
 */
package com.baidu.newbridge.seller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.seller.model.SellerProdListModel;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.Map;

public abstract class BaseSellerAdapter {
    public int itemWidth;
    public String tabType;

    public BaseSellerAdapter(Context context) {
        // Half of the screen width left after 42dp of margins; for example, a 1080px screen at
        // density 3 gives (1080 - 126) / 2 = 477px.
        this.itemWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 42.0f)) / 2;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public abstract Object createViewHolder(View view);

    public abstract int getLayoutId();

    public abstract void bindViewHolder(Context context, Object viewHolder, SellerProdListModel prodListModel, int i);

    public void onProductClick(Context context, SellerProdListModel prodListModel, View view) {
        // A null product or an empty jump URL makes the click do nothing, not even tracking.
        if (prodListModel != null && !TextUtils.isEmpty(prodListModel.getJumpUrl())) {
            TrackUtil.trackEventWithMap("app_40005", "search_product_item", TrackUtil.createParamMap("jumpUrl", prodListModel.getJumpUrl()));
            if ("goods".equals(this.tabType)) {
                TrackUtil.trackSensorsEventWithParam("shop_detail", "商品tab下商品点击", "item_index", String.valueOf(prodListModel.getIndex()));
            } else {
                TrackUtil.trackSensorsEventWithParam("shop_detail", "首页tab下商品点击", "item_index", String.valueOf(prodListModel.getIndex()));
            }
            String jumpUrl = prodListModel.getJumpUrl();
            // A URL containing aladdin.php or baidu.php opens in an H5 page; any other URL opens
            // the goods detail page, with the product passed along.
            if (jumpUrl.contains("aladdin.php")) {
                ClickUtils.openH5WithGoBack(context, prodListModel.getJumpUrl(), null, false);
            } else if (jumpUrl.contains("baidu.php")) {
                ClickUtils.openH5WithGoBack(context, prodListModel.getJumpUrl(), null, false);
            } else {
                ModuleHandler.openGoodsDetail(context, prodListModel.getJumpUrl(), new GoodsDetailData(prodListModel));
            }
            if (!TextUtils.isEmpty(prodListModel.getTraceSelf())) {
                Map<Object, Object> paramMap = TrackUtil.createParamMap("jumpUrl", jumpUrl);
                paramMap.put("select", prodListModel.getTraceSelf());
                TrackUtil.trackEventWithMap("app_40007", "shop_goods_item", paramMap);
            }
        }
    }
}
