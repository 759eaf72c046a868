/*
 * Lists enterprise search results from the item list passed to the BridgeBaseAdapter constructor.
 * bindView records each model's position, tags the row layout with the model, fills name, content
 * and address, and picks a background from the senior type. A click reads the tagged model and
 * calls jumpToEnterprise. That method tracks the click, opens the model's jump URL, and then sends
 * a sensors event built from the stored index and an ad flag derived from the URL.
 */
package com.baidu.newbridge.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSellerResultAdapter extends BridgeBaseAdapter<SearchResultModel.SearchEntList> {


    public SearchSellerResultAdapter(Context context, List<SearchResultModel.SearchEntList> items) {
        super(context, items);
    }

    @Override
    public int getItemLayout(int type, int groupPosition) {
        return R.layout.search_seller_item_layout;
    }

    @Override
    public Object createViewHolder(int type, View convertView, ViewGroup parent, int groupPosition) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object obj, int position, View convertView, ViewGroup parent, int type) {
        final ViewHolder viewHolder = (ViewHolder) obj;
        // getItem returns Object, so the cast assumes the list holds only SearchEntList entries.
        SearchResultModel.SearchEntList model = (SearchResultModel.SearchEntList) getItem(position);
        if (null != model) {
            model.setIndex(position);
        }
        // The tag lets the single click listener set up in ViewHolder find the model currently
        // bound to a reused row.
        viewHolder.layout.setTag(R.id.tag_first, model);
        viewHolder.name.setText(model.getOsNameSp());
        // Content is shown only when the meta list is non-empty. Otherwise the text is cleared to
        // "", so a reused row does not keep the previous item's content.
        if (ListUtil.isEmpty(model.getMeta())) {
            viewHolder.content.setText("");
        } else {
            viewHolder.content.setText(model.getOsContent());
        }
        viewHolder.address.setText(model.getAddress());
        //认证类型: 1摊位 2工厂 3品牌旗舰店 4品牌专卖店 5品牌专营店
        setLabelBackground(model.getSeniorRealType(), viewHolder.layout);
    }

    /**
     * 增加可见条目
     */
    @Override
    public void addItems(List<SearchResultModel.SearchEntList> datas) {
        // A null list is ignored. A non-null list is appended after the existing items, and the
        // list is redrawn through notifyDataSetChanged.
        if (datas == null) {
            return;
        }
        items.addAll(datas);
        notifyDataSetChanged();
    }

    public final void jumpToEnterprise(SearchResultModel.SearchEntList entList) {
        // A null entity or an empty jump URL returns before any tracking or navigation happens.
        if (entList == null || TextUtils.isEmpty(entList.getJumpUrl())) {
            return;
        }
        TrackUtil.trackEventWithMap("app_40005", "search_enterprice_item",
                TrackUtil.createParamMap("jumpUrl", entList.getJumpUrl()));
        String jumpUrl = entList.getJumpUrl();
        ModuleHandler.openUrl(context, jumpUrl, null);
        Map<Object, Object> sensorMap = new HashMap<>();
        int isAd = 0;
        // The ad flag is 1 when the URL contains either substring, for example a URL containing
        // "baidu.php", and 0 otherwise. It is sent as the string "1" or "0".
        if (jumpUrl.contains("aladdin.php") || jumpUrl.contains("baidu.php")) {
            isAd = 1;
        }
        sensorMap.put("search_tab", "厂家");
        // This index is the row position recorded during bindView.
        sensorMap.put("item_index", entList.getIndex());
        sensorMap.put("item_isAd", String.valueOf(isAd));
        TrackUtil.trackSensorsEventWithMap("search_list", "列表项点击", sensorMap);
    }

    /**
     * 根据返回标签的不同。设置不同颜色背景
     */
    public final void setLabelBackground(String type, View view) {
        // Senior types "1" to "5" all share one background. Any other value, including null, gets
        // the default selector background.
        if ("1".equals(type) || "2".equals(type) || "3".equals(type)
                || "4".equals(type) || "5".equals(type)) {
            view.setBackground(context.getResources().getDrawable(R.drawable.sensior__factory_bg));
        } else {
            //默认
            view.setBackground(context.getResources().getDrawable(R.drawable.bg_selector_label_item));
        }
    }

    public class ViewHolder {
        public TextView name;
        public TextView content;
        public TextView address;
        public View layout;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.name);
            content = view.findViewById(R.id.content);
            address = view.findViewById(R.id.address);
            layout = view.findViewById(R.id.layout);
            // The listener is attached once per inflated row. It finds the model through the tag
            // rather than capturing it.
            layout.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            SearchResultModel.SearchEntList entList =
                    (SearchResultModel.SearchEntList) v.getTag(R.id.tag_first);
            jumpToEnterprise(entList);
        }
    }

}
