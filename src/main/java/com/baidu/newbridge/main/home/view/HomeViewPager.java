/*
 * Shows looping banner images through a HomeLoopPageAdapter, built anew on each setData call, in a
 * normal or a small banner layout chosen by the small flag.
 */
package com.baidu.newbridge.main.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.viewpager.LoopViewPager;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.home.adapter.HomeLoopPageAdapter;
import com.baidu.newbridge.main.home.model.HomeBannerModel;

import java.util.List;

public class HomeViewPager extends LoopViewPager<HomeBannerModel> {

    /**
     * Read only in setData, so setSmall must come before setData.
     */
    public boolean small;
    public HomeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setData(List<HomeBannerModel> list) {
        HomeLoopPageAdapter adapter = new HomeLoopPageAdapter();
        if (!small) {
            adapter.setCornerRadius(ScreenUtil.dp2px(getContext(), 10.0f));
            adapter.setLbannerMode(false);
        } else {
            adapter.setCornerRadius(ScreenUtil.dp2px(getContext(), 10.0f));
            adapter.setLbannerMode(true);
            // Height follows screen width: a 1080 px screen gives (int)(1080 × 0.169) = 182 px.
            // Layout params must exist, so the view must already be in a layout.
            getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.169f);
        }
        setData2(list, adapter);
    }

    public void setSmall(boolean small) {
        this.small = small;
    }
}
