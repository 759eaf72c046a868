/*
 * Shows announcement entries as list rows: the base adapter asks getItemLayout for the row layout,
 * createViewHolder wraps each row, and bindView fills the row with the entry's title and its
 * publish date formatted as year-month-day.
 */
package com.baidu.newbridge.notice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.main.home.model.HomeAnncModel;

import java.util.List;

public class NoticeListAdapter extends BridgeBaseAdapter<HomeAnncModel> {

    public NoticeListAdapter(Context context, List<HomeAnncModel> list) {
        super(context, list);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent,
                         int viewType) {
        HomeAnncModel model = (HomeAnncModel) getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.titleView.setText(model.getTitle());
        // The stored timestamp is in seconds and is scaled to milliseconds for formatting, so 60
        // becomes 60000; the long literal keeps the product in long arithmetic.
        viewHolder.timeView.setText(DateUtil.formatMillis(model.getPublishTimestamp() *
                1000L, "yyyy-MM-dd"));
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int
            viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_notice_list;
    }

    /**
     * Holds the title and time text views found in one row, so bindView sets text on them without
     * looking them up again.
     */
    public class ViewHolder {

        public TextView titleView;
        public TextView timeView;

        public ViewHolder(View view) {
            titleView = view.findViewById(R.id.title);
            timeView = view.findViewById(R.id.time);
        }
    }

}
