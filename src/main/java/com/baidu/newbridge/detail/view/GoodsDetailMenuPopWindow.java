/*
 * A top-right dropdown menu with message, home, search and shopping-cart rows, shown in a
 * focusable PopupWindow anchored below a given view. The constructor inflates the menu once and
 * wires each row to a handler. That handler opens the row's target page, records which row was
 * used in clickedItem, dismisses the popup and, when trackPage is set, sends a Sensors Data event.
 * Every dismissal passes clickedItem to the dismiss listener, so callers learn which entry closed
 * the menu.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.view.base.OnPopWindowDissmissListener;
import com.baidu.newbridge.main.shop.activity.ShoppingCarActivity;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 右上角菜单
 *
 */

public class GoodsDetailMenuPopWindow {
    /**
     * Badge for unread messages; setUnreadCount controls its text and visibility.
     */
    public TextView unreadCountView;
    public PopupWindow popupWindow;
    /**
     * Page name used for tracking. When it is null or empty, row clicks send no page event.
     */
    public String trackPage;
    public OnPopWindowDissmissListener dissmissListener;
    public View msgLayout, homeLayout, shoppingCarLayout;

    /**
     * Hides the home row and switches the message row to the bottom-corner background.
     */
    public void adjustBottomCorner(){
        homeLayout.setVisibility(View.GONE);
        msgLayout.setBackgroundResource(R.drawable.search_menu_corner_bottom);
    }

    public GoodsDetailMenuPopWindow(Context context) {
        // Inflated without a parent, so the popup's size comes from the WRAP_CONTENT values below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.goods_detail_menu_layout, null, true);
        unreadCountView = contentView.findViewById(R.id.unread_img);
        msgLayout = contentView.findViewById(R.id.msg_layout);
        msgLayout.setOnClickListener(v -> onMsgClick(context, v));
        homeLayout = contentView.findViewById(R.id.home_layout);
        homeLayout.setOnClickListener(v -> onHomeClick(context, v));
        contentView.findViewById(R.id.search_layout).setOnClickListener(v -> onSearchClick(context, v));
        shoppingCarLayout = contentView.findViewById(R.id.shopping_car_layout);
        shoppingCarLayout.setOnClickListener(v -> onCarClick(context, v));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives key events such as back while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this::onDismiss);
    }

    public void setDismissListener(OnPopWindowDissmissListener dissmissListener) {
        this.dissmissListener = dissmissListener;
    }

    public void setTrackPage(String trackPage) {
        this.trackPage = trackPage;
    }

    public void setUnreadCount(int unreadCount) {
        // Zero or a negative count hides the badge but keeps its space (INVISIBLE). Counts above
        // 99 show "99+", so 150 becomes "99+" while 7 becomes "7".
        if (unreadCount <= 0) {
            unreadCountView.setVisibility(View.INVISIBLE);
        } else if (unreadCount > 99) {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText("99+");
        } else {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText("" + unreadCount);
        }
    }

    public void showAt(View rightView) {
        if (rightView == null) {
            return;
        }
        // Shifts the popup 70dp left of the anchor's left edge, directly below the anchor.
        popupWindow.showAsDropDown(rightView, -ScreenUtil.dp2px(rightView.getContext(), 70), 0);
    }

    /**
     * Each row handler sets this before dismissPopup, because dismissing triggers onDismiss, which
     * reports this value.
     */
    public String clickedItem = "none";

    @SensorsDataInstrumented
    private void onMsgClick(Context context, View v) {
        BARouter.openModule(context, "SESSION_LIST");
        clickedItem = "message";
        dismissPopup();
        if (!TextUtils.isEmpty(trackPage)) {
            TrackUtil.trackSensorsEvent(trackPage, "右上角菜单-消息按钮点击");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHomeClick(Context context, View v) {
        BARouterModel routerModel = new BARouterModel("SWAN");
        routerModel.setSubModule("TAG_HOME");
        BARouter.open(context, routerModel);
        clickedItem = "home";
        dismissPopup();
        if (!TextUtils.isEmpty(trackPage)) {
            TrackUtil.trackSensorsEvent(trackPage, "右上角菜单-首页按钮点击");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSearchClick(Context context, View v) {
        BARouter.openModule(context, "SEARCH");
        clickedItem = "search";
        dismissPopup();
        if (!TextUtils.isEmpty(trackPage)) {
            TrackUtil.trackSensorsEvent(trackPage, "右上角菜单-搜索按钮点击");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCarClick(Context context, View v) {
        BARouterModel routerModel = new BARouterModel("SWAN");
        routerModel.setSubClass(ShoppingCarActivity.class);
        BARouter.open(context, routerModel);
        clickedItem = "car";
        dismissPopup();
        if (!TextUtils.isEmpty(trackPage)) {
            TrackUtil.trackSensorsEvent(trackPage, "右上角菜单-购物车按钮点击");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called by the PopupWindow after any dismissal; if no listener is set, the choice is dropped.
     */
    private void onDismiss() {
        if (dissmissListener != null) {
            dissmissListener.onDismiss(clickedItem);
        }
    }

    public final void dismissPopup() {
        // Any exception from dismiss is printed and swallowed, so a click handler never fails
        // here.
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
