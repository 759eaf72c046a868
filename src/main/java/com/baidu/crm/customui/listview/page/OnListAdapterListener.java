package com.baidu.crm.customui.listview.page;

import android.view.View;

import java.util.List;

/**
 * Row binding and data changes of a BridgeBaseAdapter.
 */
public interface OnListAdapterListener {
    void onBindView(Object holder, View convertView, int position);

    void onDataSetChanged(List<?> items);
}
