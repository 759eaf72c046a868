/*
 * Shows order shortcuts for all orders and for four status groups, each group with a count badge,
 * and opens the order center on the matching tab when tapped. init looks up the views, wires the
 * clicks, then fills the badges from the DataManger cache. requestCounts fetches group counts,
 * updates the badges and replaces the cache. Each status group is matched to a badge by comparing
 * its status, as a string, with the Order tags.
 */
package com.baidu.newbridge.main.mine.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.mine.model.OrderMangerCacheModel;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.model.OrderGroupRemindModel;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.List;

/**
 * <pre>
 * 包名: com.baidu.newbridge.main.mine.view
 * </pre>
 */
public class OrderMangerView extends BaseView {
    public TextView waitPayMoneyText;
    public TextView waitSendGoodsText;
    public TextView waitReceiveGoodsText;
    public TextView afterSalesText;
    public TextView waitPayMoneyPoint;
    public TextView waitSendGoodsPoint;
    public TextView waitReceiveGoodsPoint;
    public TextView afterSalesPoint;
    public TextView allOrderText;
    public OrderRequest orderRequest;

    public OrderMangerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderMangerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_order_manger_layout;
    }

    @Override
    public void init(Context context) {
        orderRequest = new OrderRequest(context);
        initViews();
        // The cached counts need the badge views that initViews has just looked up.
        loadCachedCounts();
    }

    public final void initViews() {
        allOrderText = findViewById(R.id.all);
        waitPayMoneyText = findViewById(R.id.wait_pay_money_text);
        waitPayMoneyPoint = findViewById(R.id.wait_pay_money_point);
        waitSendGoodsText = findViewById(R.id.wait_send_goods_text);
        waitSendGoodsPoint = findViewById(R.id.wait_send_goods_point);
        waitReceiveGoodsText = findViewById(R.id.wait_receive_goods);
        waitReceiveGoodsPoint = findViewById(R.id.wait_receive_goods_point);
        afterSalesText = findViewById(R.id.after_service);
        afterSalesPoint = findViewById(R.id.after_service_point);

        allOrderText.setOnClickListener(this::onAllOrderClick);
        waitPayMoneyText.setOnClickListener(this::onWaitPayClick);
        waitSendGoodsText.setOnClickListener(this::onWaitSendClick);
        waitReceiveGoodsText.setOnClickListener(this::onWaitReceiveClick);
        afterSalesText.setOnClickListener(this::onAfterSalesClick);

        // mutate gives this view its own drawable state, so changing it doesn't touch other users
        // of the same resource. The bounds must be set by hand because setCompoundDrawables uses
        // them as they are: 4dp wide, from 0.5dp to 9dp down.
        Drawable allOrderDrawable = getResources().getDrawable(R.drawable.arrow_customer_detail).mutate();
        allOrderDrawable.setBounds(0, ScreenUtil.dip2px(0.5f), ScreenUtil.dip2px(4.0f), ScreenUtil.dip2px(9.0f));
        allOrderText.setCompoundDrawables(null, null, allOrderDrawable, null);
    }

    public void loadCachedCounts() {
        OrderMangerCacheModel cache = (OrderMangerCacheModel) DataManger.getInstance().getData(OrderMangerCacheModel.class);
        if (cache != null) {
            // A missing cache leaves the badges as laid out until requestCounts succeeds.
            updateCounts(cache.getList());
        }
    }

    public void requestCounts() {
        // Only success is handled. A failed request leaves the current badges and the cache as
        // they were.
        orderRequest.queryGroupRemind(new NetworkRequestCallBack<List<OrderGroupRemindModel>>() {
            @Override
            public void onSuccess(List<OrderGroupRemindModel> list) {
                updateCounts(list);
                // The list is cached even when it is empty or null, although updateCounts skips
                // such a list; the next loadCachedCounts then changes nothing.
                OrderMangerCacheModel cache = new OrderMangerCacheModel();
                cache.setList(list);
                DataManger.getInstance().saveData(cache);
            }
        });
    }

    public final void updateCounts(List<OrderGroupRemindModel> order) {
        // An empty or null list changes nothing: the badges keep their previous counts rather than
        // being hidden.
        if (ListUtil.isEmpty(order)) {
            return;
        }
        for (OrderGroupRemindModel orderGroupRemindModel : order) {
            if (orderGroupRemindModel == null) {
                continue;
            }
            // Status groups are compared as strings with the Order tags. A group matching none of
            // the four is ignored, and a group missing from the list keeps its old badge.
            String statusGroup = String.valueOf(orderGroupRemindModel.getStatusGroup());
            int count = orderGroupRemindModel.getCount();
            if (Order.TO_BE_PAID.getTag().equals(statusGroup)) {
                // A zero count hides the badge; otherwise the text is formatted by NumberUtils
                // with 999 as the limit. For example, count 0 gives GONE and count 5 gives a
                // visible badge.
                waitPayMoneyPoint.setVisibility(count == 0 ? GONE : VISIBLE);
                waitPayMoneyPoint.setText(NumberUtils.formatWithLimit(count, 999));
            } else if (Order.TO_BE_DELIVERED.getTag().equals(statusGroup)) {
                waitSendGoodsPoint.setVisibility(count == 0 ? GONE : VISIBLE);
                waitSendGoodsPoint.setText(NumberUtils.formatWithLimit(count, 999));
            } else if (Order.TO_BE_RECEIVE.getTag().equals(statusGroup)) {
                waitReceiveGoodsPoint.setVisibility(count == 0 ? GONE : VISIBLE);
                waitReceiveGoodsPoint.setText(NumberUtils.formatWithLimit(count, 999));
            } else if (Order.AFTER_SALES.getTag().equals(statusGroup)) {
                afterSalesPoint.setVisibility(count == 0 ? GONE : VISIBLE);
                afterSalesPoint.setText(NumberUtils.formatWithLimit(count, 999));
            }
        }
    }

    private void onAllOrderClick(View view) {
        openOrderList(Order.ALL.getTag());
        // Each click opens the order center, then records an event under the "mine" page.
        TrackUtil.trackSensorsEvent("mine", "查看全部订单点击");
    }

    private void onWaitPayClick(View view) {
        openOrderList(Order.TO_BE_PAID.getTag());
        TrackUtil.trackSensorsEvent("mine", "待付款点击");
    }

    private void onWaitSendClick(View view) {
        openOrderList(Order.TO_BE_DELIVERED.getTag());
        TrackUtil.trackSensorsEvent("mine", "待发货点击");
    }

    private void onWaitReceiveClick(View view) {
        openOrderList(Order.TO_BE_RECEIVE.getTag());
        TrackUtil.trackSensorsEvent("mine", "待收货点击");
    }

    private void onAfterSalesClick(View view) {
        openOrderList(Order.AFTER_SALES.getTag());
        TrackUtil.trackSensorsEvent("mine", "退货/售后点击");
    }

    /**
     * All tabs go through openOrderCenter with an Order tag as the sub-module.
     */
    public final void openOrderList(String tag) {
        openOrderCenter(tag);
    }

    /**
     * Only visibility changes. The badge text stays as it was until the next update sets it.
     */
    public void hideAllPoints() {
        waitPayMoneyPoint.setVisibility(GONE);
        waitSendGoodsPoint.setVisibility(GONE);
        waitReceiveGoodsPoint.setVisibility(GONE);
        afterSalesPoint.setVisibility(GONE);
    }

    public final void openOrderCenter(String subModule) {
        // Opens the "ORDER_CENTER" route through BARouter and selects the tab by its sub-module
        // tag.
        BARouterModel routerModel = new BARouterModel("ORDER_CENTER");
        routerModel.setSubModule(subModule);
        BARouter.open(getContext(), routerModel);
    }
}
