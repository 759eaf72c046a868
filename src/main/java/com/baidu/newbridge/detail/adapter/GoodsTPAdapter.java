/*
 * Lists goods service items, each with a title and a slogan. bindView stores the item's model as
 * the tag of the title view. The click listener is set once per row in the ViewHolder, and it
 * reads that tag at click time, so it always acts on the model bound most recently. A click opens
 * the item's jump URL as an H5 page, notifies itemClickListener if one is set, and logs a tracking
 * event.
 */
package com.baidu.newbridge.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.detail.model.GoodsAbilitiesModel;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.List;
import java.util.Map;

public class GoodsTPAdapter extends BridgeBaseAdapter<GoodsAbilitiesModel> {

    /**
     * Notified after a jump URL has been opened. It always receives null views and zero position
     * and id, so it only signals that a click happened.
     */
    public AdapterView.OnItemClickListener itemClickListener;
    public GoodsTPAdapter(Context context, List<GoodsAbilitiesModel> items) {
        super(context, items);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.goods_tp_item_view;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object viewHolder, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder holder= (ViewHolder) viewHolder;
        GoodsAbilitiesModel model= (GoodsAbilitiesModel) getItem(position);
        holder.title.setText(model.getTitle());
        holder.slogan.setText(model.getSlogan());
        // This tag is the only link between the row's click listener and the model currently shown
        // in it.
        holder.title.setTag(model);
    }

    public class ViewHolder{
        public TextView title;
        public TextView slogan;

        public ViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            slogan = (TextView) convertView.findViewById(R.id.content);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsAbilitiesModel model = (GoodsAbilitiesModel) title.getTag();
                    // Items with no model or an empty jump URL ignore the click: no page opens, no
                    // listener is called and nothing is tracked.
                    if (model != null && !TextUtils.isEmpty(model.getJumpUrl())) {
                        ClickUtils.openH5(GoodsTPAdapter.this.context, model.getJumpUrl());
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(null, null, 0, 0);
                        }
                        // The tracking parameters carry the item title and its jump URL under the
                        // keys title and url.
                        Map<Object, Object> paramMap = TrackUtil.createParamMap("title", model.getTitle());
                        paramMap.put("url", model.getJumpUrl());
                        TrackUtil.trackEventWithMap("app_40006", "goods_serve_item", paramMap);
                    }
                }});
        }
    }
}
