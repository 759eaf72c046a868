/*
 * Binds each buyer-protection tag to a list row inflated from item_bao_zhang, with the tag's name
 * as the title and its tips as the content. ViewHolder looks up the two text views once per
 * inflated row, and later binds reuse them.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.detail.model.GoodsTagModel;

import java.util.List;

public class BaoZhangDialogAdapter extends BridgeBaseAdapter<GoodsTagModel> {

    public BaoZhangDialogAdapter(Context context, List<GoodsTagModel> data) {
        super(context, data);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_bao_zhang;
    }

    @Override
    public void bindView(Object holder, int pos, View convertView, ViewGroup parent, int viewType) {
        // The cast holds because createViewHolder builds this holder for the same row. An empty
        // list binds nothing, and a null entry is skipped, so the row keeps whatever text its
        // reused views already hold.
        ViewHolder pHolder = (ViewHolder) holder;
        List<GoodsTagModel> dr = getItems();
        if (!ListUtil.isEmpty(dr)) {
            GoodsTagModel item = dr.get(pos);
            if (item != null) {
                pHolder.titleView.setText(item.getName());
                pHolder.contentView.setText(item.getTips());
            }
        }
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder {
        public TextView titleView;
        public TextView contentView;

        public ViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.contentView = (TextView) view.findViewById(R.id.content);
        }
    }

}
