/*
 * Fills search tip rows, where each row shows the tip text plus image views chosen by the model's
 * showType. The holder only looks up the tip text, logo, image and icon views. bindView switches
 * on showType to decide which of them are visible and what the icon shows, mapping the senior real
 * type to one of five icons in one case.
 */
package com.baidu.newbridge.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.search.model.SearchTipModel;

import java.util.List;

public class TipListAdapter extends BridgeBaseAdapter<SearchTipModel> {

    public TipListAdapter(Context context, List<SearchTipModel> items) {
        super(context, items);
    }

    @Override
    public int getItemLayout(int type, int groupPosition) {
        return R.layout.search_tip_item;
    }

    @Override
    public Object createViewHolder(int type, View convertView, ViewGroup parent, int groupPosition) {
        return new ViewHolder(convertView);
    }


    @Override
    public void bindView(Object obj, int position, View convertView, ViewGroup parent, int type) {
        ViewHolder holder = (ViewHolder) obj;
        // The cast assumes the item list holds only SearchTipModel entries.
        SearchTipModel model = (SearchTipModel) getItem(position);
        holder.tip.setText(model.getTip());

        // Type 1 shows the logo with the fixed imall icon. Type 2 shows the image with an icon
        // chosen by senior type. Type 3 shows the image only. Any other showType matches no case,
        // so the three image views keep whatever visibility the reused row last had.
        switch (model.getShowType()) {
            case 1:
                holder.image.setVisibility(View.GONE);
                holder.logo.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);

                // The logo is loaded from the model's logo value through setImageURI.
                holder.logo.setImageURI(model.getLogo());
                    holder.icon.setImageResource(R.drawable.imall_icon_v2);
                break;
            case 2:
                holder.image.setVisibility(View.VISIBLE);
                holder.logo.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);

                //认证类型: 1摊位 2工厂 3品牌旗舰店 4品牌专卖店 5品牌专营店
                if (1 == model.getSeniorRealType()) {
                    holder.icon.setImageResource(R.drawable.stall_full);
                } else if (2 == model.getSeniorRealType()) {
                    holder.icon.setImageResource(R.drawable.factory_full);
                } else if (3 == model.getSeniorRealType()) {
                    holder.icon.setImageResource(R.drawable.flagship_shop_full);
                } else if (4 == model.getSeniorRealType()) {
                    holder.icon.setImageResource(R.drawable.franchise_shop_full);
                } else if (5 == model.getSeniorRealType()) {
                    holder.icon.setImageResource(R.drawable.specialty_shop_full);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.image.setVisibility(View.VISIBLE);
                holder.logo.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
                break;
        }
    }


    public class ViewHolder {
        public AImageView logo;
        public ImageView image;
        public ImageView icon;
        public TextView tip;

        /**
         * The views are only looked up here; this holder attaches no click listener.
         */
        public ViewHolder(View view) {
            tip = (TextView) view.findViewById(R.id.tip);
            logo = (AImageView) view.findViewById(R.id.logo);
            icon = (ImageView) view.findViewById(R.id.icon);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
