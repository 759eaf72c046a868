/*
 * Horizontal, centred row of text tabs. addTab appends a tab and re-spaces all tabs so that only
 * the last has no right padding, and a click selects that tab by position and notifies the
 * listener. While the row is disabled, clicks and selectTab change nothing, but the click is still
 * passed to the sensors tracking helper.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.view.base.OnTabClickListener;
import com.baidu.newbridge.search.view.SearchTabItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GoodsItemTabView extends LinearLayout {

    /**
     * Tabs in the order they were added; a tab's index here is the index given to selectTab and to
     * the listener.
     */
    public List<SearchTabItemView> tabViews = new ArrayList<>();
    public OnTabClickListener tabClickListener;

    public GoodsItemTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsItemTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 添加tab
     *
     * @param title
     */
    public void addTab(String title) {
        final SearchTabItemView tabItemView = new SearchTabItemView(getContext(), title, 10);
        tabItemView.setTextSize(18);
        tabViews.add(tabItemView);
        addView(tabItemView);
        // Padding is recomputed on every add, because the tab that was last before now needs right
        // padding.
        updateTabPadding();
        tabItemView.setOnClickListener(v -> onTabClicked(tabItemView, v));
    }

    public final void updateTabPadding() {
        // 30 dp after every tab except the last; for example, three tabs get 30, 30 and 0.
        int paddingRight = ScreenUtil.dip2px(getContext(), 30f);
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == tabViews.size() - 1) {
                tabViews.get(i).setPadding(0, 0, 0, 0);
            } else {
                tabViews.get(i).setPadding(0, 0, paddingRight, 0);
            }

        }
    }

    @SensorsDataInstrumented
    private void onTabClicked(SearchTabItemView itemView, View trackView) {
        if (!isEnabled()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(trackView);
            return;
        }
        int index = tabViews.indexOf(itemView);
        // Selection is updated before the listener runs, so the listener already sees the new
        // selected tab.
        selectTab(index);
        if (tabClickListener != null) {
            tabClickListener.onTabClick(index);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(trackView);
    }

    /**
     * Marks only the tab at index as selected; an index outside the range deselects every tab.
     */
    public void selectTab(int index) {
        if (!isEnabled()) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            if (index == i) {
                tabViews.get(i).setSelect(true);
            } else {
                tabViews.get(i).setSelect(false);
            }
        }
    }

    public OnTabClickListener getOnTabClickListener() {
        return tabClickListener;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

}
