/*
 * Binds logistics trace entries into a vertical timeline list. bindView highlights the first entry
 * and hides its upper connector, and hides the lower connector of the last entry. Because row
 * views are recycled, both connectors are reset to visible on every bind before that position's
 * rules apply.
 */
package com.baidu.newbridge.trade.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.trade.order.model.LogisticsDetailInfoModel;

import java.util.List;

public class LogisticsAdapter extends BridgeBaseAdapter<LogisticsDetailInfoModel> {


    public LogisticsAdapter(Context context, List<LogisticsDetailInfoModel> list) {
        super(context, list);
    }

    @Override
    public void bindView(Object o, int i, View view, ViewGroup viewGroup, int i1) {
        // Nothing is bound when the list is empty or the entry is null, so the row keeps whatever
        // a previous bind left.
        List<LogisticsDetailInfoModel> items = getItems();
        ViewHolder holder = (ViewHolder) o;
        if (ListUtil.isEmpty(items)) {
            return;
        }
        final LogisticsDetailInfoModel model = items.get(i);
        if (model == null) {
            return;
        }
        // Both connectors are restored first because a recycled row may carry a hidden line from
        // the position it showed before.
        holder.topLineView.setVisibility(View.VISIBLE);
        holder.bottomLineView.setVisibility(View.VISIBLE);
        // Position 0 gets the selected state on time, text and dot, and has no top line. With
        // three items, row 0 hides its top line, row 2 hides its bottom line, and row 1 shows
        // both.
        if (i == 0) {
            holder.timeView.setSelected(true);
            holder.infoView.setSelected(true);
            holder.pointView.setSelected(true);
            holder.topLineView.setVisibility(View.GONE);
        } else {
            holder.timeView.setSelected(false);
            holder.infoView.setSelected(false);
            holder.pointView.setSelected(false);
            // A one-item list takes the i == 0 branch, so that single row keeps its bottom line
            // visible.
            if (i == items.size() - 1) {
                holder.bottomLineView.setVisibility(View.GONE);
            }
        }
        // The info text goes through StringUtil.setText, but the time is set directly on the view.
        StringUtil.setText(holder.infoView, model.getContext());
        holder.timeView.setText(model.getTime());
    }

    @Override
    public Object createViewHolder(int i, View view, ViewGroup viewGroup, int i1) {
        return new ViewHolder(view);
    }


    @Override
    public int getItemLayout(int i, int i1) {
        return R.layout.item_logistics;
    }


    public class ViewHolder {


        public TextView timeView;
        public TextView infoView;
        public View bottomLineView;
        public View topLineView;
        public ImageView pointView;


        public ViewHolder(View view) {

            timeView = (TextView) view.findViewById(R.id.logistics_info_time);
            infoView = (TextView) view.findViewById(R.id.logistics_info);
            bottomLineView = view.findViewById(com.baidu.swan.map.R.id.bottom_line);
            topLineView = view.findViewById(R.id.top_line);
            pointView = view.findViewById(R.id.logistics_point);
        }
    }
}
