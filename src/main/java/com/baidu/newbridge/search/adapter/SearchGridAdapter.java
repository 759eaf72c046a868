package com.baidu.newbridge.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.search.model.SearchResultModel;
import com.facebook.drawee.drawable.ScalingUtils;

/**
 * 搜索结果两列网格样式
 */
public class SearchGridAdapter extends BaseSearchAdapter {

    public int columnWidth;

    public SearchGridAdapter(Context context) {
        int left = 14;
        int right = 14;
        int spaceW = 14;
        int windowWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, left + right + spaceW);
        columnWidth = windowWidth / 2;
    }

    @Override
    public void bindViewHolder(Context context, Object holder, SearchResultModel.SearchProductList item, int position) {
        ViewHolder h = (ViewHolder) holder;
        if (item.getOsShowTip() == null) {
            h.tip.setVisibility(View.GONE);
        } else {
            h.tip.setText(item.getOsShowTip());
            h.tip.setVisibility(View.VISIBLE);
        }
        item.setIndex(position);
        bindItem(h.leftHolder, item);
        bindItem(h.rightHolder, item.getNextProduct());
    }

    public final void bindItem(ViewHolderBase holder,
                               SearchResultModel.SearchProductList item) {
        holder.itemView.setTag(item);
        if (item == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.image.setImageURI(item.getPicUrl());
        holder.title.setText(item.getOsFullNameSp());
        if (TextUtils.isEmpty(item.getVideoTime())) {
            holder.videoTime.setVisibility(View.GONE);
        } else {
            holder.videoTime.setVisibility(View.VISIBLE);
            holder.videoTime.setText(item.getOsVideoTime());
        }
        bindTags(holder.customTagLayout, holder.imall, holder.realVerify, holder.verifySenior, item);
        if ("面议".equals(item.getPrice())) {
            holder.yuan.setVisibility(View.GONE);
            holder.price.setText(item.getPrice());
        } else {
            holder.price.setText(item.getPrice() + item.getPCurrency());
            holder.yuan.setVisibility(View.VISIBLE);
        }
        holder.address.setText(item.getLocation());
        holder.company.setText(item.getFullProviderName());
        // 自营,1:自营
        if (item.getStoreType() == 1) {
            ViewUtils.setTextDrawable(holder.company, R.drawable.icon_ziying, 21, 12);
        } else {
            holder.company.setCompoundDrawables(null, null, null, null);
        }
        // 现货=1
        if (item.getSpotType() == 1) {
            holder.spot.setVisibility(View.VISIBLE);
        } else {
            holder.spot.setVisibility(View.GONE);
        }
        if (item.getSeniorType() == 1) {
            holder.senior.setVisibility(View.VISIBLE);
        } else {
            holder.senior.setVisibility(View.GONE);
        }
        if (item.getCpaMember() == 2) {
            holder.companyIcon.setVisibility(View.VISIBLE);
            holder.companyIcon.setImageResource(R.drawable.qi_icon_2);
        } else if (item.getCpaMember() == 1) {
            holder.companyIcon.setVisibility(View.VISIBLE);
            holder.companyIcon.setImageResource(R.drawable.qi_icon_1);
        } else {
            holder.companyIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getCpaDuration()) && !"0".equals(item.getCpaDuration())) {
            holder.time.setText(item.getCpaDuration() + "年");
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.time.setVisibility(View.GONE);
        }
        if (item.getAdvert() == 1) {
            holder.ad.setVisibility(View.VISIBLE);
        } else {
            holder.ad.setVisibility(View.GONE);
        }
        if (1 == item.getAllowPurchase()) {
            holder.trading.setVisibility(View.VISIBLE);
        } else {
            holder.trading.setVisibility(View.GONE);
        }
    }

    @Override
    public Object createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_grid_item_view;
    }


    public class ViewHolder {
        public TextView tip;
        public ViewHolderBase leftHolder;
        public ViewHolderBase rightHolder;

        public ViewHolder(View root) {
            tip = root.findViewById(R.id.tip);
            leftHolder = new ViewHolderLeft(root);
            rightHolder = new ViewHolderRight(root);
        }
    }

    public class ViewHolderBase {
        public CornerImageView image;
        public View tagLayout;
        public TextView videoTime;
        public TextView ad;
        public TextView realVerify;
        public TextView verifySenior;
        public ImageView imall;
        public TextView title;
        public ImageView yuan;
        public TextView price;
        public TextView address;
        public ImageView companyIcon;
        public TextView company;
        public ImageView senior;
        public ImageView spot;
        public TextView time;
        public ImageView trading;
        public LinearLayout customTagLayout;
        public View itemView;
    }

    public class ViewHolderLeft extends ViewHolderBase {
        public ViewHolderLeft(View root) {
            itemView = root.findViewById(R.id.left);
            image = root.findViewById(R.id.image);
            videoTime = root.findViewById(R.id.video);
            title = root.findViewById(R.id.title);
            tagLayout = root.findViewById(R.id.tag_layout);
            imall = root.findViewById(R.id.imall);
            realVerify = root.findViewById(R.id.real_verify);
            verifySenior = root.findViewById(R.id.verify_senior);
            customTagLayout = root.findViewById(R.id.custom_tag_layout);
            yuan = root.findViewById(R.id.yuan);
            price = root.findViewById(R.id.price);
            address = root.findViewById(R.id.address);
            company = root.findViewById(R.id.company);
            senior = root.findViewById(R.id.senior);
            spot = root.findViewById(R.id.spot);
            companyIcon = root.findViewById(R.id.company_icon);
            time = root.findViewById(R.id.time);
            ad = root.findViewById(R.id.ad);
            trading = root.findViewById(R.id.trading);

            itemView.setOnClickListener(view -> {
                onItemClick(view);
            });
            ViewGroup.LayoutParams params = image.getLayoutParams();
            image.setImgScaleType(ScalingUtils.ScaleType.FIT_XY);
            params.width = columnWidth;
            params.height = columnWidth;
        }

        private void onItemClick(View view) {
            SearchGridAdapter.this.onItemClick(view.getContext(),
                    (SearchResultModel.SearchProductList) view.getTag(), image);
        }

    }

    public class ViewHolderRight extends ViewHolderBase {
        public ViewHolderRight(View root) {
            itemView = (root.findViewById(R.id.right));
            image = root.findViewById(R.id.image_right);
            videoTime = root.findViewById(R.id.video_right);
            title = root.findViewById(R.id.title_right);
            tagLayout = root.findViewById(R.id.tag_layout_right);
            imall = root.findViewById(R.id.imall_right);
            realVerify = root.findViewById(R.id.real_verify_right);
            verifySenior = root.findViewById(R.id.verify_senior_right);
            customTagLayout = root.findViewById(R.id.custom_tag_layout_right);
            yuan = root.findViewById(R.id.yuan_right);
            price = root.findViewById(R.id.price_right);
            address = root.findViewById(R.id.address_right);
            company = root.findViewById(R.id.company_right);
            senior = root.findViewById(R.id.senior_right);
            spot = root.findViewById(R.id.spot_right);
            companyIcon = root.findViewById(R.id.company_icon_right);
            time = root.findViewById(R.id.time_right);
            ad = root.findViewById(R.id.ad_right);
            trading = root.findViewById(R.id.trading_right);

            itemView.setOnClickListener(view -> {
                onItemClick(view);
            });
            ViewGroup.LayoutParams params = image.getLayoutParams();
            image.setImgScaleType(ScalingUtils.ScaleType.FIT_XY);
            params.width = columnWidth;
            params.height = columnWidth;
        }

        private void onItemClick(View view) {
            SearchGridAdapter.this.onItemClick(view.getContext(),
                    (SearchResultModel.SearchProductList) view.getTag(), image);
        }

    }
}
