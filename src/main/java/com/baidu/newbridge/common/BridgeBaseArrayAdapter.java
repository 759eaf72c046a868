/*
 * getView inflates a row only when no recycled view is offered and creates its holder once, then
 * binds on every call. Subclasses must therefore set every view in onBindItemView, or a recycled
 * row keeps the values of its earlier item.
 */
package com.baidu.newbridge.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the caller's list (kept by reference). Subclasses give each row type its
 * layout, holder and binding; the holder rides on the row view's plain tag.
 */
public abstract class BridgeBaseArrayAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> dataList;

    public BridgeBaseArrayAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public abstract int getItemLayoutRes(int position, int itemType);

    public abstract Object onCreateItemHolder(int position, View convertView, ViewGroup parent, int viewType);

    public abstract void onBindItemView(Object holder, int position, View convertView, ViewGroup parent, int viewType);

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is reordered or items are
        // inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Object holder;
        // A recycled view comes back with the holder made for its own row type. With several
        // layouts this only matches if getViewTypeCount and getItemViewType, from BaseAdapter, are
        // overridden together.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutRes(position, viewType), parent, false);
            holder = onCreateItemHolder(position, convertView, parent, viewType);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        onBindItemView(holder, position, convertView, parent, viewType);
        return convertView;
    }
}
