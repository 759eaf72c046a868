/*
 * Builds the pages of a looping banner pager. Each page is a CornerImageView that fills the pager
 * with 17dp horizontal padding, rounded by cornerRadius and stretched with FIT_XY. A click first
 * tries to open the item's native path as a swan tab and falls back to an H5 page at the absolute
 * jump URL. It then records tracking events, and lbannerMode chooses which set is sent.
 */
package com.baidu.newbridge.main.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.viewpager.adapter.BaseLoopPagerAdapter;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.home.model.HomeBannerModel;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页banner处理
 */
public class HomeLoopPageAdapter extends BaseLoopPagerAdapter<HomeBannerModel> {

    /**
     * Read when each page view is created, so it must be set before pages are built to take
     * effect.
     */
    public int cornerRadius;
    /**
     * Chooses between the focus-banner and the lbanner tracking events on click.
     */
    public boolean lbannerMode;

    @Override
    public View createItemView(Context context, HomeBannerModel item, int position) {
        CornerImageView corner = new CornerImageView(context);
        // 17dp is converted to pixels for the current screen density.
        int padding = ScreenUtil.dp2px(context, 17.0F);
        corner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        corner.setPadding(padding, 0, padding, 0);
        corner.setCorner(cornerRadius);
        corner.setImgScaleType(ScalingUtils.ScaleType.FIT_XY);
        // A null item gets an empty URI, and its clicks are ignored in onItemClick.
        corner.setImageURI(item != null ? item.getPicUrl() : "");
        corner.setOnClickListener(v -> onItemClick(item, context, position, v));
        return corner;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    private void onItemClick(HomeBannerModel item, Context context, int position, View view) {
        if (item == null) {
            return;
        }
        // Converted once before both branches so the H5 fallback and the tracking map use the same
        // URL.
        String backUrl = ClickUtils.toAbsoluteUrl(item.getJumpUrl());
        // The H5 page opens only when openSwanTab returns false for the item's native path.
        if(!ModuleHandler.openSwanTab(context, item.getNaPath())) {
            ClickUtils.openH5WithGoBack(context, backUrl, item.getTitle(), true);
        }
        Map<Object, Object> map = new HashMap<>();
        map.put("jumpUrl", backUrl);
        map.put("naPath", item.getNaPath());
        map.put("picUrl", item.getPicUrl());
        if(!lbannerMode){
            TrackUtil.trackEventWithMap("app_40003", "focus_click", map);
            // The banner index is sent as a string, e.g. position 2 becomes "2".
            TrackUtil.trackSensorsEventWithParam("home_page", "banner点击", "home_banner_idx", String.valueOf(position));
        } else {
            TrackUtil.trackEventWithMap("app_40003", "lbanner_click", map);
            // The lbanner branch sends no position index, unlike the default branch.
            TrackUtil.trackSensorsEvent("home_page", "全网询价卡片点击");
        }
    }

    public void setLbannerMode(boolean lbannerMode) {
        this.lbannerMode = lbannerMode;
    }
}
