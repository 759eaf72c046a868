/*
 * Fills one product search-result row per item for the list built by BaseSearchAdapter, using the
 * layout id, holder factory and bind hook overridden here. createViewHolder looks up the row's
 * views once and attaches a single click listener. bindViewHolder then stores the item as a tag on
 * the row layout and sets text, images and visibility from the item's fields. On click, the holder
 * reads that tag back and hands the item and cover image to the inherited onItemClick. Every
 * visibility choice sets both states, so a reused row never keeps flags left from the item it
 * showed before.
 */
package com.baidu.newbridge.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.search.model.SearchResultModel;

public class SearchListAdapter extends BaseSearchAdapter {

    @Override
    public int getLayoutId() {
        return R.layout.search_result_list_item_view;
    }

    @Override
    public Object createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewHolder(Context context, Object obj, SearchResultModel.SearchProductList item,
                               int position) {
        // The cast relies on createViewHolder having returned this adapter's own ViewHolder for
        // the row.
        ViewHolder holder = (ViewHolder) obj;
        // The tag is written on every bind because the click listener is attached only once, and a
        // reused row must report its current item, not the first one it showed.
        holder.layout.setTag(R.id.tag_first, item);
        if (null != item) {
            // The row position is written onto the model so later code can read it from the item
            // alone.
            item.setIndex(position);
        }
        if (item.getOsShowTip() == null) {
            holder.tip.setVisibility(View.GONE);
        } else {
            holder.tip.setText(item.getOsShowTip());
            holder.tip.setVisibility(View.VISIBLE);
        }
        holder.cornerImage.setImageURI(item.getPicUrl());
        holder.title.setText(item.getOsFullNameSp());
        // Visibility is keyed on getVideoTime being empty, while the text shown comes from
        // getOsVideoTime.
        if (TextUtils.isEmpty(item.getVideoTime())) {
            holder.videoTime.setVisibility(View.GONE);
        } else {
            holder.videoTime.setVisibility(View.VISIBLE);
            holder.videoTime.setText(item.getOsVideoTime());
        }
        // The custom tag layout, imall icon and the two verification labels are filled by the
        // inherited bindTags.
        bindTags(holder.customTagLayout, holder.imallIcon, holder.realVerify,
                holder.verifySenior, item);
        if (item.getSpotCertify() == 1) {
            holder.verifySpotLayout.setVisibility(View.VISIBLE);
        } else {
            holder.verifySpotLayout.setVisibility(View.GONE);
        }
        String price = item.getPrice();
        // The literal price string is shown alone with the yuan icon hidden. Any other price, for
        // example "120", is shown as "120" followed by getPCurrency, with the icon visible.
        if ("面议".equals(price)) {
            holder.yuanIcon.setVisibility(View.GONE);
            holder.price.setText(item.getPrice());
        } else {
            holder.price.setText(item.getPrice() + item.getPCurrency());
            holder.yuanIcon.setVisibility(View.VISIBLE);
        }
        holder.address.setText(item.getLocation());
        holder.company.setText(item.getFullProviderName());
        // Store type 1 draws icon_ziying beside the company name. Any other type clears the
        // compound drawables, so a reused row does not keep the icon.
        if (item.getStoreType() == 1) {
            ViewUtils.setTextDrawable(holder.company, R.drawable.icon_ziying, 21, 12);
        } else {
            holder.company.setCompoundDrawables(null, null, null, null);
        }
        if (1 == item.getAllowPurchase()) {
            holder.tradingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tradingIcon.setVisibility(View.GONE);
        }

        //认证类型: 1摊位 2工厂 3品牌旗舰店 4品牌专卖店 5品牌专营店
        if ("1".equals(item.getSeniorRealType())) {
            setSeniorRealIcon(holder, R.drawable.stall_full, context);
        } else if ("2".equals(item.getSeniorRealType())) {
            setSeniorRealIcon(holder, R.drawable.factory_full, context);
        } else if ("3".equals(item.getSeniorRealType())) {
            setSeniorRealIcon(holder, R.drawable.flagship_shop_full, context);
        } else if ("4".equals(item.getSeniorRealType())) {
            setSeniorRealIcon(holder, R.drawable.franchise_shop_full, context);
        } else if ("5".equals(item.getSeniorRealType())) {
            setSeniorRealIcon(holder, R.drawable.specialty_shop_full, context);
        } else {
            holder.seniorIcon.setVisibility(View.GONE);
            //cpa会员图标
            if (item.getCpaMember() == 2) {
                holder.companyIcon.setVisibility(View.VISIBLE);
                holder.companyIcon.setImageResource(R.drawable.qi_icon_2);
            } else if (item.getCpaMember() == 1) {
                holder.companyIcon.setVisibility(View.VISIBLE);
                holder.companyIcon.setImageResource(R.drawable.qi_icon_1);
            } else {
                holder.companyIcon.setVisibility(View.GONE);
            }
            //cpa年限
            if (TextUtils.isEmpty(item.getCpaDuration()) || "0".equals(item.getCpaDuration())) {
                holder.cpaDuration.setVisibility(View.GONE);
            } else {
                holder.cpaDuration.setText(item.getCpaDuration() + "年");
                holder.cpaDuration.setVisibility(View.VISIBLE);
            }
            if (item.getAdvert() == 1) {
                holder.adTag.setVisibility(View.VISIBLE);
            } else {
                holder.adTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The type argument is a drawable resource id. Hides the company icon, the duration and the ad
     * tag so that only the senior icon shows.
     */
    public final void setSeniorRealIcon(ViewHolder holder, int type, Context context) {
        holder.companyIcon.setVisibility(View.GONE);
        holder.adTag.setVisibility(View.GONE);
        holder.cpaDuration.setVisibility(View.GONE);
        holder.seniorIcon.setVisibility(View.VISIBLE);
        // The drawable is resolved from the resource id through the supplied context's resources.
        holder.seniorIcon.setImageDrawable(context.getResources().getDrawable(type));
    }

    /**
     * Holds the row's views so each is looked up only once, when the row is inflated.
     */
    public class ViewHolder {
        public CornerImageView cornerImage;
        public TextView videoTime;
        public TextView title;
        public View layout;
        public View tagLayout;
        public TextView price;
        public TextView address;
        public TextView company;
        public TextView realVerify;
        public TextView tip;
        public LinearLayout customTagLayout;
        public TextView verifySenior;
        public ImageView imallIcon;
        public View verifySpotLayout;
        public ImageView yuanIcon;
        public ImageView seniorIcon;
        public ImageView companyIcon;
        public TextView cpaDuration;
        public ImageView tradingIcon;
        public TextView adTag;

        public ViewHolder(View view) {
            cornerImage = view.findViewById(R.id.image);
            layout = view.findViewById(R.id.layout);
            videoTime = view.findViewById(R.id.video);
            title = view.findViewById(R.id.title);
            verifySpotLayout = view.findViewById(R.id.verify_spot_layout);
            tagLayout = view.findViewById(R.id.tag_layout);
            imallIcon = view.findViewById(R.id.imall);
            realVerify = view.findViewById(R.id.real_verify);
            verifySenior = view.findViewById(R.id.verify_senior);
            customTagLayout = view.findViewById(R.id.custom_tag_layout);
            yuanIcon = view.findViewById(R.id.yuan);
            price = view.findViewById(R.id.price);
            address = view.findViewById(R.id.address);
            company = view.findViewById(R.id.company);
            seniorIcon = view.findViewById(R.id.senior);
            // spotIcon is only a local variable and is not kept in the holder.
            ImageView spotIcon = view.findViewById(R.id.spot);
            companyIcon = view.findViewById(R.id.company_icon);
            cpaDuration = view.findViewById(R.id.time);
            tip = view.findViewById(R.id.tip);
            adTag = view.findViewById(R.id.ad);
            tradingIcon = view.findViewById(R.id.trading);
            // The listener captures no item. It reads the item from the tag when clicked, so it
            // stays correct after the row is rebound.
            layout.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            // This reads the tag set in bindViewHolder. cornerImage is passed along with the item
            // to the outer adapter's onItemClick.
            SearchResultModel.SearchProductList item = (SearchResultModel.SearchProductList) v.getTag(R.id.tag_first);
            SearchListAdapter.this.onItemClick(v.getContext(), item, cornerImage);
        }
    }
}
