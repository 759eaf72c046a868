package com.baidu.newbridge.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSearchAdapter {

    public abstract void bindViewHolder(Context context, Object holder, SearchResultModel.SearchProductList item, int position);

    public abstract Object createViewHolder(View convertView);


    public abstract int getLayoutId();

    public void bindTags(LinearLayout customTagLayout, ImageView imall, TextView realVerify, TextView verifySenior, SearchResultModel.SearchProductList item) {
        realVerify.setVisibility(View.GONE);
        verifySenior.setVisibility(View.GONE);
        if (1 == item.getImallType()) {
            imall.setVisibility(View.VISIBLE);
        } else {
            imall.setVisibility(View.GONE);
        }
        List<SearchResultModel.SearchTags> list = item.getTags();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        Collections.sort(list);
        if (this instanceof SearchListAdapter && list.size() > 2) {
            list = list.subList(0, 2);
        } else if (this instanceof SearchGridAdapter && list.size() > 1) {
            list = list.subList(0, 1);
        }
        int index = 0;
        for (SearchResultModel.SearchTags tag : list) {
            if (customTagLayout.getChildCount() > index) {
                TextView child = (TextView) customTagLayout.getChildAt(index);
                applyTagStyle(child.getContext(), tag.getType(), child);
                child.setText(tag.getName());
            } else {
                TextView child = createCustomTag(customTagLayout.getContext(), tag.getName());
                applyTagStyle(child.getContext(), tag.getType(), child);
                customTagLayout.addView(child);
            }
            index++;
        }
        if (customTagLayout.getChildCount() > index) {
            for (int i = customTagLayout.getChildCount() - 1; i >= index; i--) {
                customTagLayout.removeViewAt(i);
            }
        }
    }

    public final TextView createCustomTag(Context context, String text) {
        TextView tag = new TextView(context);
        tag.setText(text);
        tag.setTextSize(10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ScreenUtil.dip2px(context, 5), 0);
        tag.setLayoutParams(layoutParams);
        tag.setEllipsize(TextUtils.TruncateAt.END);
        tag.setMaxLines(1);
        int p = ScreenUtil.dip2px(context, 2);
        int p2 = ScreenUtil.dip2px(context, 1);
        tag.setPadding(p, 0, p, p2);
        return tag;
    }

    public void onItemClick(Context context, SearchResultModel.SearchProductList item, View view) {
        if (item == null || TextUtils.isEmpty(item.getJumpUrl())) {
            return;
        }
        TrackUtil.trackEventWithMap("app_40005", "search_product_item", TrackUtil.createParamMap("jumpUrl", item.getJumpUrl()));
        Map<Object, Object> map = new HashMap<>();
        map.put("search_tab", "商品");
        map.put("item_index", item.getIndex());
        map.put("item_isAd", item.getAdvert());
        TrackUtil.trackSensorsEventWithMap("search_list", "列表项点击", map);
        String url = item.getJumpUrl();
        if (url.contains("aladdin.php")) {
            ClickUtils.openH5WithGoBack(context, item.getJumpUrl(), null, false);
        } else if (url.contains("baidu.php")) {
            ClickUtils.openH5WithGoBack(context, item.getJumpUrl(), null, false);
        } else {
            ModuleHandler.openGoodsDetail(context, item.getJumpUrl(), new GoodsDetailData(item));
        }
    }

    public final void applyTagStyle(Context context, String type, TextView child) {
        if ("sendOutHour".equals(type) || "lessCompensation".equals(type) || "brokenCompensation".equals(type) || "verify_senior".equals(type)) {
            child.setTextColor(context.getResources().getColor(R.color._FFFF6600));
            child.setBackground(context.getResources().getDrawable(R.drawable.goods_tag_verify_senior_bg));
        } else if ("verify_cpa_1".equals(type)) {
            child.setTextColor(context.getResources().getColor(R.color._e88f09));
            child.setBackground(context.getResources().getDrawable(R.drawable.goods_tag_real_verify_bg));
        } else {
            child.setTextColor(context.getResources().getColor(R.color.bridge_text_light_gray));
            child.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }
}
