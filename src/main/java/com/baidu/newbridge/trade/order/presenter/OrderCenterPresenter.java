/*
 * Loads pages of orders for one Order status and feeds them to a PageListView. bindListView must
 * run first: it stores the list view, installs an OrderListPageAdapter and starts loading. The
 * list view then calls requestPageData, which builds the query and calls OrderRequest, and each
 * result page is wrapped in an OrderCenterModel for the listener. The adapter reloads the list
 * when deletions leave it empty and forwards refresh requests to the hosting activity.
 */
package com.baidu.newbridge.trade.order.presenter;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.newbridge.trade.order.adapter.OrderCenterListAdapter;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.model.OrderCenterModel;
import com.baidu.newbridge.trade.order.model.OrderListModel;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.trade.order.ui.OrderCenterActivity;
import com.baidu.newbridge.trade.order.view.OnOrderOperateListener;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单中心列表控制器
 *
 */
public class OrderCenterPresenter {

    public IOrderCenterView view;
    /**
     * Null until bindListView runs, and onOrderDeleted dereferences it, so adapters must only be
     * created through a bound list.
     */
    public PageListView pageListView;
    public OrderRequest request;
    public Order order;

    public OrderCenterPresenter(IOrderCenterView view, Order order) {
        this.view = view;
        request = new OrderRequest(view.getViewContext());
        this.order = order;
    }

    /**
     * For example, tag "paid" and pageNum 2 give status "paid", pageNum "2" and pageSize "10". The
     * numbers are sent as strings, and the page size is always 10.
     */
    public final Map<String, Object> buildQueryParams(String tag, int pageNum) {
        final int pageSize = 10;
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("status", tag);
        reqMap.put("pageNum", String.valueOf(pageNum));
        reqMap.put("pageSize", String.valueOf(pageSize));
        return reqMap;
    }

    public final void fetchOrders(String tag, int pageNum, final OnPageDataListener listener) {
        Map<String, Object> reqMap = buildQueryParams(tag, pageNum);
        request.getOrderList(reqMap, new NetworkRequestCallBack<ArrayList<OrderListModel>>() {
            @Override
            public void onSuccess(ArrayList<OrderListModel> datas) {
                // A new wrapper is built for each page, so the listener receives an
                // OrderCenterModel rather than the bare list.
                OrderCenterModel orders = new OrderCenterModel();
                orders.setOrders(datas);
                listener.onLoadSuccess(orders);
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                listener.onLoadFail(errorNo, errorMsg);
            }
        });
    }

    public class OrderListPageAdapter implements IPageListAdapter<OrderListModel> {
        @Override
        public void requestPageData(int pageNum, OnPageDataListener listener) {
            // order.getTag() is read on every page request, so reassigning the public order field
            // changes the status used for later pages.
            fetchOrders(order.getTag(), pageNum, listener);
        }

        @Override
        public BridgeBaseAdapter<OrderListModel> createAdapter(
                List<OrderListModel> data) {
            final OrderCenterListAdapter adapter = new OrderCenterListAdapter(view.getViewContext(), data);
            adapter.setOrder(order);
            // Refresh callbacks go to showOrders, which needs the view's context to be an
            // OrderCenterActivity.
            adapter.setRefreshListener(os -> showOrders(os));
            adapter.setOperateListener(new OnOrderOperateListener() {
                @Override
                public void onOrderDeleted(String eventType) {
                    // 订单操作回调，如果列表为空，则重新加载列表。
                    if(adapter.getCount() <= 0){
                        pageListView.reload();
                    }
                }
            });
            return adapter;
        }
    }

    public void bindListView(PageListView listView) {
        this.pageListView = listView;
        OrderListPageAdapter adapter = new OrderListPageAdapter();
        listView.setPageListAdapter(adapter);
        // retry starts the first page load, so it must come after setPageListAdapter, or there
        // would be no adapter to request data.
        listView.retry();
    }


    /**
     * The cast throws ClassCastException for any Context that is not an OrderCenterActivity,
     * including a wrapped one.
     */
    private void showOrders(Order[] orders) {
        ((OrderCenterActivity) view.getViewContext()).refreshOrderLists(orders);
    }
}
