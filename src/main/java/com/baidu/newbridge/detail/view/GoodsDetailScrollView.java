/*
 * A ScrollView that keeps a GoodsItemTabView in sync with the section views it scrolls, and drives
 * a back-to-top button. bindTabView collects the BaseDetailItemView children of the first child
 * and adds one tab per section in that order, so tab index and list index match. Clicking a tab
 * scrolls to its section. onScrollChanged moves currentIndex by one as a section's top edge passes
 * the scroll position, and fades the back-to-top view in or out around a 700dp threshold. An
 * optional touch listener sees every touch before normal dispatch.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.anim.AnimationUtils;
import com.baidu.newbridge.detail.view.base.BaseDetailItemView;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 支持标签联动的scrollView
 *
 */

public class GoodsDetailScrollView extends ScrollView {

    public GoodsItemTabView tabView;
    public ArrayList<BaseDetailItemView> detailItems = new ArrayList<>();
    public int currentIndex;
    public OnTouchListener scrollTouchListener;
    public boolean backTopShown;
    public View backTopView;
    public int backTopThreshold;

    public GoodsDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Call after the content is inflated: collectDetailItems needs child 0 to be a ViewGroup
     * holding the sections.
     */
    public void bindTabView(GoodsItemTabView tabView) {
        collectDetailItems();
        this.tabView = tabView;
        for (BaseDetailItemView view : detailItems) {
            tabView.addTab(view.getName());
        }
        tabView.setOnTabClickListener(this::onTabSelected);
        tabView.selectTab(0);
    }

    private void onTabSelected(int index) {
        setCurrentItem(index);
        String tabId = "";
        // Indexes 0, 1 and 2 map to the goods, detail and recommend tab ids.
        switch (index) {
            case 0:
                TrackUtil.trackSensorsEvent("product_detail","商品tab点击");
                tabId = "top_goods";
                break;
            case 1:
                TrackUtil.trackSensorsEvent("product_detail","详情tab点击");
                tabId = "top_detail";
                break;
            case 2:
                TrackUtil.trackSensorsEvent("product_detail","推荐tab点击");
                tabId = "top_recommend";
                break;
        }
        TrackUtil.trackEvent("app_40006", tabId);
    }

    /**
     * Clamped only at 0 here; onScrollChanged steps forward only when a next item exists.
     */
    public final void moveCurrentIndex(boolean next) {
        if (next) {
            currentIndex++;
        } else {
            currentIndex--;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (tabView != null) {
            tabView.selectTab(currentIndex);
        }
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes are ignored, leaving currentIndex and the scroll position
        // unchanged.
        if (index < 0 || index >= detailItems.size()) {
            return;
        }
        currentIndex = index;
        BaseDetailItemView currentItem = detailItems.get(index);
        int top = getViewTop(currentItem.getContentView());
        smoothScrollTo(0, top);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollTouchListener != null) {
            // The listener's return value is ignored, so it only observes; the event always
            // reaches normal dispatch.
            scrollTouchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public OnTouchListener getOnScrollTouchListener() {
        return scrollTouchListener;
    }

    public void setOnScrollTouchListener(OnTouchListener onScrollTouchListener) {
        this.scrollTouchListener = onScrollTouchListener;
    }

    public final void collectDetailItems() {
        detailItems.clear();
        // Only direct children of the content container count as sections, in layout order.
        ViewGroup contentView = (ViewGroup) getChildAt(0);
        for (int i = 0; i < contentView.getChildCount(); i++) {
            View child = contentView.getChildAt(i);
            if (child instanceof BaseDetailItemView) {
                detailItems.add((BaseDetailItemView) child);
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example with section tops 0, 800 and 2000. With currentIndex 2, scrolling from 2010 to
        // 1990 falls below 2000 and steps back to 1. With currentIndex 1, scrolling forward from
        // 1990 to 2010 passes 2000 and steps to 2. currentIndex 0 never steps back.
        if (oldt > t) {
            // 向下滚动
            if (currentIndex > 0 && currentIndex < detailItems.size()) {
                int top = getViewTop(detailItems.get(currentIndex).getContentView());
                if (t < top) {
                    moveCurrentIndex(false);
                }
            }
            // The button appears only while moving toward the top beyond the threshold, and hides
            // at or below it.
            if (!backTopShown && getScrollY() > backTopThreshold) {
                showBackTop();
            } else if (backTopShown && getScrollY() <= backTopThreshold) {
                hideBackTop();
            }
        } else if (oldt < t) {
            // 向上滚动
            if (currentIndex + 1 >= 0 && currentIndex + 1 < detailItems.size()) {
                int top = getViewTop(detailItems.get(currentIndex + 1).getContentView());
                // A section whose top is 0 never advances the tab.
                if (t > top && top > 0) {
                    moveCurrentIndex(true);
                }
            }
            // Any forward scroll hides the button.
            if (backTopShown) {
                hideBackTop();
            }
        }

    }

    public final int getViewTop(View view) {
        int top = view.getTop();
        return top;
    }

    public void setBackTopView(View view) {
        backTopView = view;
        // 700dp converted to pixels for the current screen density.
        backTopThreshold = ScreenUtil.dp2px(getContext(), 700);
        if (view != null) {
            // Starts hidden. With a null view, only the reference is stored, and show and hide do
            // nothing.
            hideBackTop();
            view.setOnClickListener(this::onBackTopClick);
        }
    }

    @SensorsDataInstrumented
    private void onBackTopClick(View v) {
        // Scrolls by the negated offset to return to 0; for example, a scrollY of 2500 scrolls by
        // -2500.
        int scrollY = getScrollY() * -1;
        smoothScrollBy(0, scrollY);
        TrackUtil.trackSensorsEvent("product_detail","置顶按钮点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void showBackTop() {
        if (backTopView == null) {
            return;
        }
        AnimationUtils.startAnimationById(backTopView, R.anim.fadein);
        backTopView.setVisibility(VISIBLE);
        backTopShown = true;
    }

    public final void hideBackTop() {
        if (backTopView == null) {
            return;
        }
        AnimationUtils.startAnimationById(backTopView, R.anim.fadeout);
        backTopView.setVisibility(GONE);
        backTopShown = false;
    }

}
