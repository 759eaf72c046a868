/*
 * Shows the logistics for one order, with one tab and one LogisticsFragment per shipped package,
 * and lets the user confirm receipt. initContentView reads the order, shop, batch, header image,
 * seller info and order state from the launch params, then sets up the views and the tab adapter.
 * When the presenter returns data, onSuccess fills the header and keys each package by a numbered
 * title in packageMap. setupTabs then builds a tab and a fragment for each key in the same order.
 * The tab view and the adapter select each other's tab through their listeners, and
 * confirmReceived finishes with RESULT_OK once the receipt request succeeds.
 */
package com.baidu.newbridge.trade.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.tab.SelectTabView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.trade.base.BaseTradeActivity;
import com.baidu.newbridge.trade.confirm.view.CostumeTextView;
import com.baidu.newbridge.trade.order.model.LogisticInfoModel;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.trade.order.presenter.LogisticsPresenter;
import com.baidu.newbridge.trade.order.presenter.LogisticsView;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogisticsActivity extends BaseTradeActivity implements LogisticsView<LogisticInfoModel> {

    public CornerImageView logisticsImage;
    public String headUrl;
    /**
     * Insertion order is kept, so tab order and fragment order both follow the package order of
     * the reply.
     */
    public LinkedHashMap<String, LogisticInfoModel.ExpressPackagesBean> packageMap = new LinkedHashMap<>();
    public LogisticInfoModel.ExpressInfoBean expressInfo;
    public String orderId;
    public String shopId;
    public CostumeTextView orderIdText;
    public TextView addressText;
    public BATabAdapter tabAdapter4;
    public SelectTabView tabView;
    public LogisticsPresenter presenter;
    public List<LogisticInfoModel.ExpressPackagesBean> expressPackages;
    public String batchId;
    public OrderSellerInfoModel sellerInfo;
    /**
     * 订单状态
     */
    public int orderState;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_logistics;
    }

    /**
     * Called by the adapter's tab-change listener so the tab strip shows the same tab as the
     * adapter.
     */
    private void selectTab(String tag) {
        tabView.setCurrentTab(tag);
    }

    @Override
    public void initContentView() {
        setTitleText("查看物流");
        presenter = new LogisticsPresenter(this);
        orderId = getString("order_id");
        shopId = getString("shop_id");
        batchId = getString("batch_id");
        headUrl = getString("head_url");
        // Passed unchanged to every package fragment in setupTabs.
        sellerInfo = (OrderSellerInfoModel) getParam("seller_info");
        orderState = getInt("orderState");
        initView();
        initTabAdapter();
    }

    /**
     * Keeps the adapter on the tapped tab and logs the tap under the tab's title.
     */
    private void onTabClicked(String tag) {
        tabAdapter4.selectTabByTag(tag);
        TrackUtil.trackSensorsEvent("logistics_info", tag + "Tab点击");
    }

    @Override
    public void onErrorRetry() {
        showPageLoadingView();
        // The order id string is converted with NumberUtils.toLong; the activity itself is the
        // view that receives onSuccess.
        presenter.loadLogistics(NumberUtils.toLong(orderId), this);
    }

    @Override
    public void init() {
        super.init();
        setTrackingName("logistics_info");
    }

    public final void initView() {
        logisticsImage = findViewById(R.id.logistics_image);
        // A 2dp corner radius, converted to pixels for the current screen.
        logisticsImage.setCorner(ScreenUtil.dip2px(context, 2.0f));
        orderIdText = findViewById(R.id.logistics_order_id);
        addressText = findViewById(R.id.logistics_address);
        tabView = findViewById(R.id.logistics_select_tab_view);
        tabView.setOnTabSelectListener(tag -> onTabClicked(tag));
    }

    public final void initTabAdapter() {
        tabAdapter4 = new BATabAdapter(getSupportFragmentManager(), R.id.logistics_list_content);
        tabAdapter4.setTabChangeListener(tag -> selectTab(tag));
    }

    @Override
    public void onSuccess(LogisticInfoModel data) {
        // With no data the page stays as it is, with no tabs or fragments added.
        if (data == null) {
            return;
        }
        expressPackages = data.getExpressPackages();
        expressInfo = data.getExpressInfo();
        // An empty or missing address is shown as "-".
        addressText.setText(TextUtils.isEmpty(expressInfo.getAddress())
                ? "-" : expressInfo.getAddress());
        orderIdText.setRightText(orderId);
        logisticsImage.setImageURI(headUrl);
        if (!ListUtil.isEmpty(expressPackages)) {
            for (int i = 0; i < expressPackages.size(); i++) {
                // Titles count from 1: three packages give keys 物流单1, 物流单2 and 物流单3.
                String title = "物流单" + (i + 1);
                LogisticInfoModel.ExpressPackagesBean expressPackagesBean
                        = expressPackages.get(i);
                packageMap.put(title, expressPackagesBean);
            }
        }
        // Tabs are built only after packageMap is filled, because setupTabs reads everything from
        // it.
        setupTabs();
    }


    /**
     * 设置Tab
     */
    public final void setupTabs() {
        for (Map.Entry<String, LogisticInfoModel.ExpressPackagesBean> entry : packageMap.entrySet()) {
            tabView.addTab(entry.getKey(), entry.getKey());
        }
        tabView.setAutoWidth(true);
        tabView.setTabLayout(14, 14, 30, 1,
                43, 16);
        tabView.setTabColors(R.color.selector_address_select_text_color,
                com.baidu.crm.customui.R.color.customer_theme_color);
        // Selects the first title that onSuccess creates; this only matches a tab when at least
        // one package exists.
        tabView.setCurrentTab("物流单1");

        for (Map.Entry<String, LogisticInfoModel.ExpressPackagesBean> entry : packageMap.entrySet()) {
            LogisticsFragment fragment = new LogisticsFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its own package, plus the same seller info and order state.
            bundle.putSerializable("logistics_info", entry.getValue());
            bundle.putSerializable("seller_info", sellerInfo);
            bundle.putInt("orderState", orderState);
            fragment.setArguments(bundle);
            tabAdapter4.addFragment(entry.getKey(), fragment);
        }
        // The adapter is attached only after all fragments are added, so every tab has its page.
        setAdapter(tabAdapter4);
    }

    public void confirmReceived() {
        // The load dialog is closed on both success and error; on error the page stays open with
        // no message.
        showLoadDialog();
        new OrderRequest(this).receiveOrder(shopId, orderId, batchId, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                ToastUtil.showToast("收货成功");
                // RESULT_OK tells the launching screen that receipt was confirmed before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errNo, String errMsg) {
                dismissLoadDialog();
            }
        });
    }


}
