/*
 * Order center screen with a horizontal row of status tabs, where each tab is backed by an
 * OrderListFragment for one Order value. initContentView builds tabTitles first, because both the
 * tab row and the fragment adapter iterate it in insertion order and share each Order's tag as
 * their key. A tap in the tab row switches the adapter to that fragment. A fragment change
 * reported by the adapter moves the tab highlight. Both paths then scroll the selected tab toward
 * the centre of the screen.
 */
package com.baidu.newbridge.trade.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.activity.BABaseFragment;
import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.crm.customui.tab.SelectTabView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.trade.base.BaseTradeActivity;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderCenterActivity extends BaseTradeActivity {

    public HorizontalScrollView horizontalView;
    public SelectTabView selectTabView;
    /**
     * LinkedHashMap keeps insertion order, which fixes the tab order from 全部 to 交易关闭.
     */
    public LinkedHashMap<Order, String> tabTitles;
    public BATabAdapter tabAdapter;

    /**
     * Called back from the adapter when it changes fragment: it moves the tab highlight to match
     * and scrolls that tab into view.
     */
    private void selectTab(String tag) {
        selectTabView.setCurrentTab(tag);
        scrollTabIntoView(tag);
    }

    /**
     * User tap: it switches the fragment, scrolls, and logs the tab title followed by "tab点击" when
     * the tag maps to an Order.
     */
    private void onTabChanged(String tag) {
        tabAdapter.selectTabByTag(tag);
        scrollTabIntoView(tag);
        Order order = Order.getOrderByTag(tag);
        if (order != null) {
            TrackUtil.trackSensorsEvent("order_center", tabTitles.get(order) + "tab点击");
        }
    }

    /**
     * Retry posted by scrollTabIntoView when the tab had no screen position yet.
     */
    private void scrollTabIntoViewDelayed(String tag) {
        scrollTabIntoView(tag);
    }

    /**
     * Does nothing before initFragments has run or when order is null; it selects through the
     * adapter, whose listener then updates the tab row.
     */
    public void switchToOrder(Order order) {
        if (tabAdapter == null || order == null) {
            return;
        }
        tabAdapter.selectTabByTag(order.getTag());
    }

    public final void initFragments() {
        tabAdapter = new BATabAdapter(getSupportFragmentManager(), R.id.order_list_content);
        for (Map.Entry<Order, String> entry : tabTitles.entrySet()) {
            OrderListFragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            // Each list fragment receives its Order under "INTENT_TAG".
            bundle.putSerializable("INTENT_TAG", entry.getKey());
            fragment.setArguments(bundle);
            tabAdapter.addFragment(entry.getKey().getTag(), fragment);
        }
        tabAdapter.setTabChangeListener(tag -> selectTab(tag));
        setAdapter(tabAdapter);
    }

    public final void initTabTitles() {
        tabTitles = new LinkedHashMap<>();
        tabTitles.put(Order.ALL, "全部");
        tabTitles.put(Order.TO_BE_PAID, "待付款");
        tabTitles.put(Order.TO_BE_DELIVERED, "待发货");
        tabTitles.put(Order.TO_BE_RECEIVE, "待收货");
        tabTitles.put(Order.RECEIVED, "已收货");
        tabTitles.put(Order.AFTER_SALES, "退货退款中");
        tabTitles.put(Order.CLOSE, "交易关闭");
    }

    public final void initTabView() {
        selectTabView = (SelectTabView) findViewById(R.id.select_view);
        selectTabView.setAutoWidth(true);
        for (Map.Entry<Order, String> entry : tabTitles.entrySet()) {
            selectTabView.addTab(entry.getKey().getTag(), entry.getValue());
        }
        selectTabView.setOnTabSelectListener(tag -> onTabChanged(tag));
        selectTabView.setTabLayout(14, 14, 30, 2, 43, 13);
        selectTabView.setTabColors(R.color.selector_address_select_text_color,
                com.baidu.crm.customui.R.color.customer_theme_color);
        selectTabView.setCurrentTab(Order.ALL.getTag());
    }

    /**
     * Nulls and repeated tags are skipped, and tags whose fragment is not found are passed over.
     * For example, (ALL, null, ALL, CLOSE) scrolls the ALL and CLOSE lists to the top once each.
     */
    public void refreshOrderLists(Order... orderArr) {
        if (ListUtil.isArrayEmpty(orderArr)) {
            return;
        }
        List<String> tags = new ArrayList<>();
        for (Order order : orderArr) {
            if (order == null || tags.contains(order.getTag())) {
                continue;
            }
            tags.add(order.getTag());
            BABaseFragment fragment = tabAdapter.findFragmentByTag(order.getTag());
            if (fragment == null) {
                continue;
            }
            ((OrderListFragment) fragment).scrollToTop();
        }
    }

    /**
     * The scroll amount is the tab's screen x minus (half the screen width minus half the tab
     * width). Example: with a 1080 px screen and a 200 px tab at x 900, the offset is 900 - 440 =
     * 460, so the row scrolls right by 460 and the tab ends up centred. An x of 0 usually means
     * the tab is not laid out yet, so a retry is posted, but this pass still scrolls using that
     * value.
     */
    public final void scrollTabIntoView(final String tag) {
        View selectedTabView = selectTabView.findViewWithTag(tag);
        if (selectedTabView != null) {
            int[] location = new int[2];
            selectedTabView.getLocationOnScreen(location);
            if (location[0] == 0) {
                selectTabView.post(() -> scrollTabIntoViewDelayed(tag));
            }
            int toCenterOffset = ScreenUtil.getScreenWidth(OrderCenterActivity.this) / 2
                    - selectedTabView.getWidth() / 2;
            int offsetX = location[0] - toCenterOffset;
            horizontalView.smoothScrollBy(offsetX, 0);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initContentView() {
        horizontalView = (HorizontalScrollView) findViewById(R.id.horizontal_view);
        setTitleText("订单中心");
        // These three calls must stay in this order, because the tab view and the fragments both
        // iterate the titles map.
        initTabTitles();
        initTabView();
        initFragments();
        setTrackingName("order_center");
    }

    @Override
    public void onErrorRetry() {
        // Retrying here only hides the loading view; it reloads nothing.
        setPageLoadingViewGone();
    }
}
