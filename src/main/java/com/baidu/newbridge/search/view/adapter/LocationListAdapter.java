/*
 * Adapts a list of location names to rows of the filter_local_item layout, showing each string in
 * one TextView. BridgeBaseAdapter drives it: getItemLayout picks the row layout, createViewHolder
 * wraps a new row, and bindView fills that row by position.
 */
package com.baidu.newbridge.search.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;

import java.util.List;

public class LocationListAdapter extends BridgeBaseAdapter<String> {

    public LocationListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.filter_local_item;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object viewHolder, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.textView.setText(getItem(position).toString());
    }

    /**
     * Holds the row's TextView so bindView does not have to look it up again each time the row is
     * bound.
     */
    public class ViewHolder {

        public TextView textView;

        public ViewHolder(View view) {
            textView = view.findViewById(androidx.media.R.id.text);
        }
    }
}
