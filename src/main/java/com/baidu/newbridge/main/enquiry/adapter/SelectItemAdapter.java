/*
 * Shows a list of SelectItem rows for the enquiry screens, each with its text, a check icon only
 * when the item is selected, and a divider under every row but the last. The base adapter calls
 * getItemLayout, createViewHolder and bindView, and the holder keeps the three child views found
 * by id so bindView does not look them up again.
 */
package com.baidu.newbridge.main.enquiry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.main.enquiry.model.SelectItem;

import java.util.List;

/**
 * 询价 选择项列表适配器
 */
public class SelectItemAdapter extends BridgeBaseAdapter<SelectItem> {

    public SelectItemAdapter(Context context, List<SelectItem> list) {
        super(context, list);
    }

    @Override
    public int getItemLayout(int position, int type) {
        return R.layout.enquiry_select_item_view;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int type) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int type) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // getItem returns an untyped item, so it is cast here, and the position must be inside the
        // list.
        SelectItem item = (SelectItem) getItem(position);
        ViewHolder.getText(viewHolder).setText(item.getText());
        // Both branches set visibility because row views are reused, and a reused row that showed
        // the icon would otherwise keep it. INVISIBLE keeps the icon's space so the text stays
        // aligned.
        if (item.isSelect()) {
            ViewHolder.getImage(viewHolder).setImageResource(R.drawable.enquiry_icon_select);
            ViewHolder.getImage(viewHolder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getImage(viewHolder).setVisibility(View.INVISIBLE);
        }
        // Only the last row hides the divider. With 4 items, positions 0 to 2 show it and position
        // 3 hides it. The divider is also reset in both branches for reused rows.
        if (position == getCount() - 1) {
            ViewHolder.getLine(viewHolder).setVisibility(View.GONE);
        } else {
            ViewHolder.getLine(viewHolder).setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolder {
        public TextView text;
        public ImageView image;
        public View line;

        public ViewHolder(View view) {
            text = view.findViewById(R.id.text);
            image = view.findViewById(R.id.img);
            line = view.findViewById(R.id.line);
        }

        public static TextView getText(ViewHolder holder) {
            return holder.text;
        }

        public static ImageView getImage(ViewHolder holder) {
            return holder.image;
        }

        public static View getLine(ViewHolder holder) {
            return holder.line;
        }
    }

}
