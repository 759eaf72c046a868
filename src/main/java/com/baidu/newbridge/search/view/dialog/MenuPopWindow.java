/*
 * Builds a dropdown menu for the search results page with a messages entry and a home entry,
 * inflated once in the constructor. Each entry opens its module through BARouter, records a
 * tracking event on the activity if one has been set, dismisses the popup and then reports the
 * click to Sensors analytics. setUnreadCount updates the badge on the messages entry, and showMenu
 * anchors the popup below a given view.
 */
package com.baidu.newbridge.search.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.search.SearchResultActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description: 搜索结果页的菜单
 */
public class MenuPopWindow {

    public PopupWindow popupWindow;
    public TextView unreadText;

    /**
     * Optional; it stays null until setActivity is called, and the click handlers skip tracking
     * while it is null.
     */
    public SearchResultActivity activity;

    public MenuPopWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_result_menu_layout, null, true);
        unreadText = contentView.findViewById(R.id.unread_img);
        contentView.findViewById(R.id.msg_layout).setOnClickListener(v -> onMsgClick(context, v));
        contentView.findViewById(R.id.home_layout).setOnClickListener(v -> onHomeClick(context, v));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is made focusable when it is created.
        popupWindow.setFocusable(true);
    }

    public void setActivity(SearchResultActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    private void onMsgClick(Context context, View v) {
        BARouter.openModule(context, "SESSION_LIST");
        if (null != activity) {
            activity.trackSearchClick("消息按钮点击");
        }
        dismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHomeClick(Context context, View v) {
        BARouterModel model = new BARouterModel("SWAN");
        model.setSubModule("TAG_HOME");
        BARouter.open(context, model);
        if (null != activity) {
            activity.trackSearchClick("首页按钮点击");
        }
        dismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Errors from dismissing are printed and ignored.
     */
    public final void dismissPopup() {
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUnreadCount(int count) {
        // A zero or negative count hides the badge as INVISIBLE, so it keeps its space. Counts
        // above 99 show "99+" (150 becomes "99+"), and any other count is shown as is (5 becomes
        // "5").
        if (count <= 0) {
            unreadText.setVisibility(View.INVISIBLE);
        } else if (count > 99) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText("99+");
        } else {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(String.valueOf(count));
        }
    }

    public void showMenu(View v) {
        if (v == null) {
            return;
        }
        try {
            // The popup is shifted 70dp to the left of the anchor's left edge, converted to pixels
            // for the anchor's screen density.
            popupWindow.showAsDropDown(v, ScreenUtil.dp2px(v.getContext(), 70.0F) * -1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
