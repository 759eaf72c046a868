/*
 * Feeds the more-operations popup list. Each row shows an operation's title, marked selected when
 * isEnabled is true, with a divider under every row except the last.
 */
package com.baidu.newbridge.trade.order.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.trade.order.model.OrderOperateModel;

import java.util.List;

public class OrderOperateMoreAdapter extends BridgeBaseAdapter<OrderOperateModel> {

    public OrderOperateMoreAdapter(Context context, List datas) {
        super(context, datas);

    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_operate_more_layout;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        OrderOperateModel model = (OrderOperateModel) getItem(position);
        viewHolder.titleView.setText(model.getTitle());
        viewHolder.titleView.setSelected(model.isEnabled());
        // getCount() - 1 is the last row. In a three-item list, rows 0 and 1 show their divider
        // and row 2 hides it. Both branches set visibility so that a reused row view does not keep
        // the hidden divider from an earlier last row.
        if (position == getCount() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the title and divider views, looked up once from the row layout.
     */
    public class ViewHolder {
        public TextView titleView;
        public View dividerView;

        public ViewHolder(View convertView) {
            titleView = convertView.findViewById(androidx.media.R.id.text);
            dividerView = convertView.findViewById(com.baidu.poly.R.id.line);
        }
    }
}
