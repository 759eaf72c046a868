/*
 * Binds one product per row for the list display: picture, name, price, video length, a spot badge
 * and a trading badge. During binding the product is stored on the row layout under the tag_first
 * key. The row's click handler reads it back and passes it to onProductClick, so a click always
 * acts on the product bound last.
 */
package com.baidu.newbridge.seller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.newbridge.seller.model.SellerProdListModel;

public class SellerListAdapter extends BaseSellerAdapter {

    public SellerListAdapter(Context context) {
        super(context);
    }

    public int getLayoutId() {
        return R.layout.seller_goods_list_item;
    }

    @Override
    public Object createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setTabType(String tabType) {
        super.setTabType(tabType);
    }

    @Override
    public void bindViewHolder(Context context, Object viewHolder, SellerProdListModel prodListModel, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (prodListModel != null) {
            // The row position becomes item_index in the click tracking.
            prodListModel.setIndex(i);
        }
        holder.layout.setTag(R.id.tag_first, prodListModel);
        holder.image.setImageURI(prodListModel.getPicUrl());
        // Uses osFullNameSp and falls back to fullName when it is null.
        holder.title.setText(
                prodListModel.getOsFullNameSp() == null ? prodListModel.getFullName() : prodListModel
                        .getOsFullNameSp());
        // 面议的状况
        if ("面议".equals(prodListModel.getPrice())) {
            // For the 面议 price the text stands alone and the unit icon is hidden; any other price
            // gets the currency appended.
            holder.priceUnit.setVisibility(View.GONE);
            holder.price.setText(prodListModel.getPrice());
        } else {
            holder.price.setText(prodListModel.getPrice() + prodListModel.getPCurrency());
            holder.priceUnit.setVisibility(View.VISIBLE);
        }
        // The video length is shown only when videoTime is non-empty, and the text comes from
        // osVideoTime.
        if (TextUtils.isEmpty(prodListModel.getVideoTime())) {
            holder.videoTime.setVisibility(View.GONE);
        } else {
            holder.videoTime.setVisibility(View.VISIBLE);
            holder.videoTime.setText(prodListModel.getOsVideoTime());
        }
        // The spot badge shows only for spotType 1, and the trading badge only for allowPurchase
        // 1.
        if (prodListModel.getSpotType() == 1) {
            holder.verifySpotLayout.setVisibility(View.VISIBLE);
        } else {
            holder.verifySpotLayout.setVisibility(View.GONE);
        }
        if(1 == prodListModel.getAllowPurchase()){
            holder.tradingIcon.setVisibility(View.VISIBLE);
        }else {
            holder.tradingIcon.setVisibility(View.GONE);
        }
    }

    public class ViewHolder {
        public CornerImageView image;
        public View layout;
        public TextView title;
        public ImageView priceUnit;
        public TextView price;
        public TextView videoTime;
        public View verifySpotLayout;
        public ImageView tradingIcon;

        public ViewHolder(View view) {
            image = view.findViewById(R.id.image);
            layout = view.findViewById(R.id.layout);
            title = view.findViewById(R.id.title);
            priceUnit = view.findViewById(R.id.yuan);
            price = view.findViewById(R.id.price);
            videoTime = view.findViewById(R.id.video);
            verifySpotLayout = view.findViewById(R.id.verify_spot_layout);
            tradingIcon = view.findViewById(R.id.trading);
            layout.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            SellerProdListModel prodListModel = (SellerProdListModel) view.getTag(R.id.tag_first);
            onProductClick(view.getContext(), prodListModel, image);
        }
    }
}
