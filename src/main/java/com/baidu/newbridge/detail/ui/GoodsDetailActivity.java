package com.baidu.newbridge.detail.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsDetailParamData;
import com.baidu.newbridge.detail.model.GoodsSuggestV2Model;
import com.baidu.newbridge.detail.presenter.GoodsDetailPresenter;
import com.baidu.newbridge.detail.presenter.IGoodsDetailView;
import com.baidu.newbridge.detail.request.GoodsDetailRequest;
import com.baidu.newbridge.detail.view.GoodsDetailCSView;
import com.baidu.newbridge.detail.view.GoodsDetailCallView;
import com.baidu.newbridge.detail.view.GoodsDetailFooterView;
import com.baidu.newbridge.detail.view.GoodsDetailMenuPopWindow;
import com.baidu.newbridge.detail.view.GoodsDetailPhoneView;
import com.baidu.newbridge.detail.view.GoodsDetailScrollView;
import com.baidu.newbridge.detail.view.GoodsDetailShoppingCarView;
import com.baidu.newbridge.detail.view.GoodsDetailV2View;
import com.baidu.newbridge.detail.view.GoodsInfoView;
import com.baidu.newbridge.detail.view.GoodsItemTabView;
import com.baidu.newbridge.detail.view.GoodsRecommendView;
import com.baidu.newbridge.main.home.model.HomeRecommendModel;
import com.baidu.newbridge.search.presenter.ImUnReadPresenter;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.List;

/**
 * 商品详情: goods info, rich detail and recommendations in one scroll view whose sections the
 * title tabs jump to, with the service, call and cart buttons and the buy buttons below. The
 * route passes INTENT_DETAIL_PARAM (the query of the goods link, plus list data to show at once).
 */
public class GoodsDetailActivity extends BaseFragActivity implements IGoodsDetailView {

    public GoodsDetailPresenter presenter;
    public GoodsDetailParamData paramData;
    public GoodsDetailScrollView scrollView;
    public GoodsItemTabView tabView;
    public GoodsInfoView infoView;
    public GoodsDetailV2View detailView;
    public GoodsRecommendView recommendView;
    public GoodsDetailFooterView footerView;
    public GoodsDetailCSView csView;
    public GoodsDetailCallView callView;
    public GoodsDetailShoppingCarView carView;
    public GoodsDetailPhoneView phoneView;
    public View iconLayout;
    public View buyLayout;
    public GoodsDetailMenuPopWindow menuPopWindow;
    public ImUnReadPresenter unReadPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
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
    public void init() {
        Object param = getParam("INTENT_DETAIL_PARAM");
        paramData = param instanceof GoodsDetailParamData ? (GoodsDetailParamData) param : new GoodsDetailParamData();
        scrollView = findViewById(R.id.detail_scroll);
        tabView = findViewById(R.id.detail_tab);
        infoView = findViewById(R.id.goods_info_view);
        detailView = findViewById(R.id.goods_detail_v2_view);
        recommendView = findViewById(R.id.goods_recommend_view);
        footerView = findViewById(R.id.goods_detail_footer_view);
        csView = findViewById(R.id.cs_view);
        callView = findViewById(R.id.call_view);
        carView = findViewById(R.id.car_view);
        phoneView = findViewById(R.id.phone_view);
        iconLayout = findViewById(R.id.icon_layout);
        buyLayout = findViewById(R.id.buy_layout);
        // Sections stay hidden until their data arrives.
        detailView.setVisibility(View.GONE);
        recommendView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        phoneView.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
        scrollView.bindTabView(tabView);
        scrollView.setBackTopView(findViewById(R.id.back_top));
        infoView.setViewLoadingErrorClick(v -> presenter.load());
        // The info view itself closes the spec dialog when the new address can't be served.
        infoView.setOnAddressChangeListener(null);
        csView.setLoginListener(() -> presenter.refreshDetail());
        findViewById(R.id.add_car).setOnClickListener(v -> onBuyClick(1, "加入购物车按钮点击"));
        findViewById(R.id.buy_now).setOnClickListener(v -> onBuyClick(2, "立即购买按钮点击"));
        findViewById(R.id.title_back).setOnClickListener(v -> onBackPressed());
        initMenu();
        presenter = new GoodsDetailPresenter(new GoodsDetailRequest(this), this);
    }

    public final void initMenu() {
        menuPopWindow = new GoodsDetailMenuPopWindow(this);
        menuPopWindow.setTrackPage("product_detail");
        View moreView = findViewById(R.id.title_more);
        moreView.setOnClickListener(v -> {
            menuPopWindow.showAt(v);
            TrackUtil.trackSensorsEvent("product_detail", "右上角菜单点击");
        });
        unReadPresenter = new ImUnReadPresenter(this, model -> {
            if (model != null) {
                menuPopWindow.setUnreadCount(model.getImUnReadCount());
            }
        });
        unReadPresenter.startPolling();
    }

    /**
     * Mode 1 opens the spec dialog for the cart, mode 2 for buying at once.
     */
    private void onBuyClick(int buyMode, String event) {
        infoView.selectSpecification(buyMode);
        TrackUtil.trackSensorsEvent("product_detail", event);
    }

    /**
     * Goods saved earlier and since gone (colStatus 0) show the expired page and are not asked for.
     */
    @Override
    public void loadData() {
        GoodsDetailData detailData = paramData.getDetailData();
        if (detailData != null && detailData.getColStatus() == 0) {
            showDetailData(detailData);
            infoView.showOverDueView();
            return;
        }
        presenter.init(paramData);
    }

    @Override
    public void showLoading() {
        infoView.showLoading();
    }

    @Override
    public void showDetailData(GoodsDetailData detail) {
        infoView.bindSimpleData(detail);
    }

    @Override
    public void showError(int errno, String errmsg) {
        infoView.showError(errmsg);
    }

    @Override
    public void showDetail(GoodsDetailModel detailModel) {
        infoView.bindData(detailModel, paramData);
        if (detailModel.getItem() != null) {
            detailView.setData(detailModel.getItem());
        }
        footerView.setData(detailModel.getTp());
        csView.setData(detailModel, this::updateIconLayout);
        boolean online = detailModel.getItem() != null && detailModel.getItem().getAllowPurchase() == 1;
        if (detailModel.getItem() != null) {
            callView.setData(detailModel);
            // Goods not sold online get the big call button instead of the buy buttons.
            if (!online) {
                phoneView.setData(detailModel);
            }
        }
        carView.setVisibility(online);
        buyLayout.setVisibility(online ? View.VISIBLE : View.GONE);
        updateIconLayout();
    }

    /**
     * The icon group takes no room once all its buttons are hidden.
     */
    public final void updateIconLayout() {
        boolean any = csView.getVisibility() == View.VISIBLE || callView.getVisibility() == View.VISIBLE
                || carView.getVisibility() == View.VISIBLE;
        iconLayout.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecommend(List<HomeRecommendModel> recommendModelList, List<GoodsSuggestV2Model> goodsSuggestV2Models) {
        recommendView.setData(recommendModelList, goodsSuggestV2Models);
    }

    /**
     * A refresh (after login) only brings the user's own state: whether the goods are saved.
     */
    @Override
    public void showDetailRefresh(GoodsDetailModel detailModel) {
        infoView.bindCollectInfo(detailModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        unReadPresenter.requestNow();
    }

    @Override
    public void onPause() {
        super.onPause();
        unReadPresenter.pausePolling();
    }

    @Override
    public void onDestroy() {
        unReadPresenter.stopPolling();
        // Stops a location request the logistics row may still have running.
        infoView.refresh();
        super.onDestroy();
    }

    /**
     * Tells the opener when the goods were saved or unsaved here.
     */
    @Override
    public void finish() {
        Intent intent = infoView == null ? null : infoView.getResultIntent();
        if (intent != null) {
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
