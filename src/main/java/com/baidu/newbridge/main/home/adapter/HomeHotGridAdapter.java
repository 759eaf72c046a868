/*
 * Adapter that fills a grid of hot items. Each cell uses the same layout with a circular image and
 * a title. createViewHolder wraps the inflated view once. bindView takes the HomeHotModel at that
 * position and sets its picture URL and title on the holder.
 */
package com.baidu.newbridge.main.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CircleImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.main.home.model.HomeHotModel;

import java.util.List;

/**
 * 首页热点adapter
 */
public class HomeHotGridAdapter extends BridgeBaseAdapter<HomeHotModel> {

    public HomeHotGridAdapter(Context context, List<HomeHotModel> data) {
        super(context, data);
    }

    @Override
    public int getItemLayout(int position, int itemType) {
        // Every position and item type uses the same layout.
        return R.layout.home_hot_item_view;
    }

    @Override
    public Object createViewHolder(int position, View view, ViewGroup viewGroup, int itemType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(Object object, int position, View itemView, ViewGroup parent, int itemType) {
        // The holder passed in is the one createViewHolder returned for this view, so both casts
        // hold.
        HomeHotModel item = (HomeHotModel) getItem(position);
        ViewHolder holder = (ViewHolder) object;
        holder.icon.setImageURI(item.getPicUrl());
        holder.title.setText(item.getTitle());
    }

    public class ViewHolder {

        public CircleImageView icon;
        public TextView title;

        public ViewHolder(View view) {
            icon = view.findViewById(R.id.image);
            title = view.findViewById(R.id.text);
            // The default image is cleared once per holder, so cells show no placeholder while the
            // picture loads.
            icon.setDefaultImg(null);
        }
    }
}
