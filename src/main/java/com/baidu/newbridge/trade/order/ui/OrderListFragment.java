/*
 * Shows one order category as a paged, refreshable list. init finds the PageListView, configures
 * it and hands it to an OrderCenterPresenter built from the Order in the fragment arguments, and
 * the presenter takes over from there. The fragment also acts as the presenter's view and supplies
 * its context. scrollToTop jumps back to the first row and reloads.
 */
package com.baidu.newbridge.trade.order.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.presenter.IOrderCenterView;
import com.baidu.newbridge.trade.order.presenter.OrderCenterPresenter;

public class OrderListFragment extends BaseFragment implements IOrderCenterView{

    public OrderCenterPresenter presenter;
    public PageListView pageListView;


    /**
     * 创建分隔实现
     */
    public final View createDividerView() {
        // Builds a 6dp strip in the title-bar colour that becomes the list's first header, leaving
        // a gap above the first order. Its params are AbsListView ones because the strip sits
        // inside the list.
        View view = new View(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ScreenUtil.dp2px(6f));
        view.setLayoutParams(params);
        view.setBackgroundResource(R.color.bridge_title_bar);
        return view;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout_order_list;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Does nothing until init has found the list. Otherwise it selects row 0 and then calls retry,
     * so the list both jumps to the top and reloads its data.
     */
    public void scrollToTop() {
        if (pageListView != null) {
            pageListView.getListView().setSelection(0);
            pageListView.retry();
        }
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void init() {
        pageListView = rootView.findViewById(R.id.page_list);
        View dividerView = createDividerView();
        pageListView.addHeader(dividerView);
        pageListView.setPageLoadingViewBg(com.baidu.ufosdk.R.color.tram);
        pageListView.setEnableRefresh(true);
        pageListView.setEmptyText("暂无内容", null);
        pageListView.setPageSize(10);
        // getArguments must be non-null. If no Order is stored under INTENT_TAG, getSerializable
        // returns null and that null goes to the presenter unchanged.
        Order order = (Order)getArguments().getSerializable("INTENT_TAG");
        presenter=new OrderCenterPresenter(this,order);
        // Binding comes last, so the presenter gets the list with its header, page size, refresh
        // flag and empty text already set.
        presenter.bindListView(pageListView);

    }
}
