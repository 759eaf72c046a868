/*
 * Feeds a two-column recommendation grid from a flat list of models: adapter row n shows the items
 * at indices 2n and 2n+1, so getCount halves the list size rounding up and bindView fetches the
 * pair for each row. bindLeftItem and bindRightItem fill the two halves of one shared ViewHolder.
 * Each stores its model as its half's tag, so the click handlers can read it back, open the goods
 * detail and send a tracking event whose names depend on sourceType. The paused flag stops binding
 * while set, and itemSize, computed once in the constructor, sizes both square images of every
 * row.
 */
package com.baidu.newbridge.main.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.main.home.model.HomeRecommendModel;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;
import java.util.Map;

public class RecommendGridAdapter extends BridgeBaseAdapter<HomeRecommendModel> {

    /**
     * While true, bindView returns before touching the row, so a recycled view keeps whatever it
     * last showed.
     */
    public boolean paused;
    /**
     * Side length in pixels of each square item image, shared by both columns and applied when a
     * ViewHolder is built.
     */
    public int itemSize;
    /**
     * Chooses the tracking events in trackItemClick: 1 selects the goods_recommend set, any other
     * value the recommend_item_click set.
     */
    public int sourceType;

    public RecommendGridAdapter(Context context, List<HomeRecommendModel> items) {
        super(context, items);
        // Screen width minus 42dp, split between two columns with integer division; e.g. a 1080 px
        // screen at density 3 gives (1080 - 126) / 2 = 477.
        itemSize = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 42f)) / 2;
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        // Every row uses the same layout, which holds both a left and a right item.
        return R.layout.recommend_item_view;
    }

    @Override
    public Object createViewHolder(int position, final View view, ViewGroup group, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * 视图与数据 绑定
     *
     * @param viewHolder：控件
     * @param position：位置
     * @param itemView:根布局
     * @param group:父布局
     * @param viewType 类型
     */
    @Override
    public void bindView(Object viewHolder, final int position, View itemView, ViewGroup group, int viewType) {
        // Any exception thrown while binding is swallowed, leaving the row as it was.
        try {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Casting null just yields null, so the null check after the cast still works.
            if (viewHolder == null || paused) {
                return;
            }
            // Row n starts at item 2n; e.g. row 3 shows items 6 and 7.
            int start = position * 2;
            // Returns without binding when the row's first index lies past the end of the list.
            if (start >= items.size()) {
                return;
            }
            HomeRecommendModel leftItem = (HomeRecommendModel) getItem(start);
            if (leftItem != null) {
                // Stores the item's position in the flat list, which trackItemClick reports as
                // home_reco_idx when sourceType is not 1.
                leftItem.setIndex(start);
            }
            bindLeftItem(holder, leftItem);
            // The last row of an odd-length list has no partner, so the right half is hidden; e.g.
            // 5 items give 3 rows and row 2 shows only item 4.
            if (start + 1 >= items.size()) {
                bindRightItem(holder, null);
            } else {
                HomeRecommendModel rightItem = (HomeRecommendModel) getItem(start + 1);
                bindRightItem(holder, rightItem);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 追加数据
     *
     * @param data 数据
     */
    @Override
    public void addItems(List<HomeRecommendModel> data) {
        // Null or empty input adds nothing and skips the refresh.
        if (ListUtil.isEmpty(data)) {
            return;
        }
        // Appends to the flat list; rows are paired again on refresh, so a previously lone last
        // item can gain a right partner.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts rows, not items: the list size halved and rounded up, so 5 items give ceil(2.5) =
        // 3 rows, and an empty or null list gives 0.
        return items == null ? 0 : (int) Math.ceil(items.size() / 2f);
    }

    /**
     * 清空数据
     */
    public void clearItems2() {
        // A null list is left alone and no refresh is sent.
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of both halves of one grid row; the right-half fields carry a "right"
     * prefix.
     */
    public class ViewHolder {
        public View container, rightContainer;
        public TextView title, company, time, price, address;
        public CornerImageView image, rightImage;
        public ImageView companyIcon, rightCompanyIcon, seniorIcon, rightSeniorIcon, tradingIcon, rightTradingIcon;
        public TextView rightTitle, rightCompany, rightTime, rightAddress, rightPrice;

        /**
         * Reads the model that bindLeftItem stored as the left container's tag, opens its detail
         * page from its jump URL, then records the click.
         */
        private void onLeftClick(View v) {
            HomeRecommendModel model = (HomeRecommendModel) container.getTag();
            ModuleHandler.openGoodsDetail(v.getContext(), model.getJumpUrl(), new GoodsDetailData(model));
            trackItemClick(model);
        }

        /**
         * Mirrors the left handler for the tag bindRightItem stored, using the adapter's context
         * rather than the clicked view's.
         */
        private void onRightClick(View v) {
            HomeRecommendModel model = (HomeRecommendModel) rightContainer.getTag();
            ModuleHandler.openGoodsDetail(context, model.getJumpUrl(), new GoodsDetailData(model));
            trackItemClick(model);
        }

        public ViewHolder(View itemView) {
            container = itemView.findViewById(R.id.left);
            image = (CornerImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            company = (TextView) itemView.findViewById(R.id.company);
            time = (TextView) itemView.findViewById(R.id.time);
            address = (TextView) itemView.findViewById(R.id.address);
            price = (TextView) itemView.findViewById(R.id.price);
            companyIcon = (ImageView) itemView.findViewById(R.id.company_icon);
            seniorIcon = (ImageView) itemView.findViewById(R.id.senior);
            ImageView spotIcon = itemView.findViewById(R.id.spot);
            tradingIcon = (ImageView) itemView.findViewById(R.id.trading);
            // Rounds the image corners and center-crops the picture into the square sized just
            // below.
            image.setCorner(10);
            image.setImgScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // Changing width and height on the existing layout params makes the image a square of
            // itemSize pixels.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            // The whole left half is the click target, not just the image.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClick(v);
                }
            });
            rightContainer = itemView.findViewById(R.id.right);
            rightImage = (CornerImageView) itemView.findViewById(R.id.image_right);
            rightTitle = (TextView) itemView.findViewById(R.id.title_right);
            rightCompany = (TextView) itemView.findViewById(R.id.company_right);
            rightTime = (TextView) itemView.findViewById(R.id.time_right);
            rightAddress = (TextView) itemView.findViewById(R.id.address_right);
            rightPrice = (TextView) itemView.findViewById(R.id.price_right);
            rightCompanyIcon = (ImageView) itemView.findViewById(R.id.company_icon_right);
            rightSeniorIcon = (ImageView) itemView.findViewById(R.id.senior_right);
            ImageView spotRightIcon = itemView.findViewById(R.id.spot_right);
            rightTradingIcon = (ImageView) itemView.findViewById(R.id.trading_right);
            rightImage.setCorner(10);
            rightImage.setImgScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams rLayoutParams = rightImage.getLayoutParams();
            rLayoutParams.width = itemSize;
            rLayoutParams.height = itemSize;
            rightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick(v);
                }
            });
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public final void bindLeftItem(ViewHolder holder, HomeRecommendModel leftItem) {
        // The tag must be set here, as onLeftClick reads the model back from it.
        holder.container.setTag(leftItem);
        holder.image.setImageURI(leftItem.getPicUrl());
        holder.title.setText(leftItem.getFullName());
        holder.company.setText(leftItem.getFullProviderName());
        // Store type 1 adds the icon_ziying drawable to the company text; otherwise drawables are
        // cleared so a recycled row does not keep the icon of a previous item.
        if (leftItem.getStoreType() == 1) {
            ViewUtils.setTextDrawable(holder.company, R.drawable.icon_ziying, 21, 12);
        } else {
            holder.company.setCompoundDrawables(null, null, null, null);
        }
        holder.address.setText(leftItem.getLocation());
        // Price and currency are joined with no separator.
        holder.price.setText(leftItem.getPrice() + leftItem.getpCurrency());
        // When the senior type is "1" to "5" the badge background is set and the duration and
        // member icon are left untouched.
        boolean seniorBackground = setSeniorBackground(leftItem.getSeniorRealType(), holder.seniorIcon);
        if (!seniorBackground) {
            // The duration is shown with a 年 suffix unless it is null, empty or the string "0".
            if (!"0".equals(leftItem.getCpaDuration()) && !TextUtils.isEmpty(leftItem.getCpaDuration())) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(leftItem.getCpaDuration() + "年");
            } else {
                holder.time.setVisibility(View.GONE);
            }
            // Member levels 2 and 1 pick different icons; any other value hides the icon.
            if (2 == leftItem.getCpaMember()) {
                holder.companyIcon.setVisibility(View.VISIBLE);
                holder.companyIcon.setImageResource(R.drawable.qi_icon_2);
            } else if (1 == leftItem.getCpaMember()) {
                holder.companyIcon.setVisibility(View.VISIBLE);
                holder.companyIcon.setImageResource(R.drawable.qi_icon_1);
            } else {
                holder.companyIcon.setVisibility(View.GONE);
            }
        }
        // The trading icon shows only when allow-purchase equals 1.
        if (1 == leftItem.getAllowPurchase()) {
            holder.tradingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tradingIcon.setVisibility(View.GONE);
        }
    }

    public final void bindRightItem(ViewHolder holder, HomeRecommendModel rightItem) {
        // INVISIBLE rather than GONE keeps the right half's space in the layout while hiding it.
        if (rightItem == null) {
            holder.rightContainer.setVisibility(View.INVISIBLE);
            return;
        }
        // Visibility is reset here because a recycled row may have been hidden as a lone last row.
        holder.rightContainer.setTag(rightItem);
        holder.rightContainer.setVisibility(View.VISIBLE);
        holder.rightImage.setImageURI(rightItem.getPicUrl());
        holder.rightTitle.setText(rightItem.getFullName());
        holder.rightCompany.setText(rightItem.getFullProviderName());
        if (rightItem.getStoreType() == 1) {
            ViewUtils.setTextDrawable(holder.rightCompany, R.drawable.icon_ziying, 21, 12);
        } else {
            holder.rightCompany.setCompoundDrawables(null, null, null, null);
        }
        holder.rightAddress.setText(rightItem.getLocation());
        holder.rightPrice.setText(rightItem.getPrice() + rightItem.getpCurrency());
        // Same branching as bindLeftItem, applied to the right-half views.
        boolean seniorBackground = setSeniorBackground(rightItem.getSeniorRealType(), holder.rightSeniorIcon);
        if (!seniorBackground) {
            if (!"0".equals(rightItem.getCpaDuration()) && !TextUtils.isEmpty(rightItem.getCpaDuration())) {
                holder.rightTime.setVisibility(View.VISIBLE);
                holder.rightTime.setText(rightItem.getCpaDuration() + "年");
            } else {
                holder.rightTime.setVisibility(View.GONE);
            }

            if (2 == rightItem.getCpaMember()) {
                holder.rightCompanyIcon.setVisibility(View.VISIBLE);
                holder.rightCompanyIcon.setImageResource(R.drawable.qi_icon_2);
            } else if (1 == rightItem.getCpaMember()) {
                holder.rightCompanyIcon.setVisibility(View.VISIBLE);
                holder.rightCompanyIcon.setImageResource(R.drawable.qi_icon_1);
            } else {
                holder.rightCompanyIcon.setVisibility(View.GONE);
            }
        }
        if (1 == rightItem.getAllowPurchase()) {
            holder.rightTradingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.rightTradingIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Maps seniorType "1" to "5" to a badge drawable set as the view's background and returns
     * true; any other string, including null, returns false and leaves the background as it was.
     */
    public final boolean setSeniorBackground(String seniorType, ImageView img) {
        if ("1".equals(seniorType)) {
            img.setBackground(context.getResources().getDrawable(R.drawable.stall_full));
            return true;
        } else if ("2".equals(seniorType)) {
            img.setBackground(context.getResources().getDrawable(R.drawable.factory_full));
            return true;
        } else if ("3".equals(seniorType)) {
            img.setBackground(context.getResources().getDrawable(R.drawable.flagship_shop_full));
            return true;
        } else if ("4".equals(seniorType)) {
            img.setBackground(context.getResources().getDrawable(R.drawable.franchise_shop_full));
            return true;
        } else if ("5".equals(seniorType)) {
            img.setBackground(context.getResources().getDrawable(R.drawable.specialty_shop_full));
            return true;
        }
        return false;
    }

    public final void trackItemClick(HomeRecommendModel item) {
        // Both branches send the item's id and full name; sourceType only changes the event ids
        // and the second event.
        Map<Object, Object> trackMap = TrackUtil.createParamMap("id", item.getId());
        trackMap.put("title", item.getFullName());
        if (sourceType == 1) {
            TrackUtil.trackEventWithMap("app_40006", "goods_recommend", trackMap);
            TrackUtil.trackSensorsEvent("product_detail", "为你推荐中商品点击");
        } else {
            TrackUtil.trackEventWithMap("app_40003", "recommend_item_click", trackMap);
            TrackUtil.trackSensorsEventWithParam("home_page", "为你推荐商品点击",
                    "home_reco_idx", String.valueOf(item.getIndex()));
        }
    }

}
