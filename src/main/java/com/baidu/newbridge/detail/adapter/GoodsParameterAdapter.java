/*
 * Binds parameter rows, each a key shown as the title and a value shown as the content. A divider
 * line sits under every row except the last.
 */
package com.baidu.newbridge.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.detail.model.GoodsMetaModel;

import java.util.List;

public class GoodsParameterAdapter extends BridgeBaseAdapter<GoodsMetaModel> {

    public GoodsParameterAdapter(Context context, List<GoodsMetaModel> items) {
        super(context, items);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.goods_parameter_item_view;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object viewHolder, int position, View convertView, ViewGroup parent,
                         int viewType) {
        ViewHolder holder = (ViewHolder) viewHolder;
        GoodsMetaModel itemModel = (GoodsMetaModel) getItem(position);
        // Visibility is set in both branches, so the result never depends on how the row view was
        // bound before. Example: with 3 items, rows 0 and 1 show the line and row 2 hides it.
        if (position == getCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.title.setText(itemModel.getK());
        holder.content.setText(itemModel.getV());
    }

    public class ViewHolder {
        public TextView title;

        public TextView content;

        public View line;

        /**
         * Looks up the divider, title and content views once, so bindView only sets their state.
         */
        public ViewHolder(View convertView) {
            line = convertView.findViewById(R.id.line);
            title = convertView.findViewById(R.id.title);
            content = convertView.findViewById(R.id.content);
        }
    }
}
