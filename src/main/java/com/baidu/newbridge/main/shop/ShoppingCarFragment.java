/*
 * Shows the shopping cart tab and keeps its bottom total, item count and settle button in step
 * with the user's checked SKUs. ShoppingCarPresenter loads the cart and answers through onSuccess
 * or showEmpty. onSuccess fills the adapter and, 300 ms later, refreshCart recomputes the
 * select-all state and calls updateCartSummary. updateCartSummary rebuilds selectedSkus, the
 * static skuStatusMap, scene and orderParam from the adapter items; a selected settle button then
 * lets submitOrder post orderParam and open the confirm-order page. Loads are started by intData,
 * onResume (standalone mode), onTabShow, pull-to-refresh and EventBus events, and the EventBus
 * registration made in initFragment is removed in onDestroy.
 */
package com.baidu.newbridge.main.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.customui.layout.SmartRefreshLayout;
import com.baidu.crm.customui.layout.api.RefreshLayout;
import com.baidu.crm.customui.titlebar.BGAOnNoDoubleClickListener;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.login.event.LoginEvent;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.base.BaseMainTabFragment;
import com.baidu.newbridge.main.shop.adapter.ShoppingCarAdapter;
import com.baidu.newbridge.main.shop.event.DeleteEvent;
import com.baidu.newbridge.main.shop.event.NotifyEvent;
import com.baidu.newbridge.main.shop.model.PriceListBean;
import com.baidu.newbridge.main.shop.model.ProductInfosBean;
import com.baidu.newbridge.main.shop.model.ShoppingCarListModel;
import com.baidu.newbridge.main.shop.model.ShoppingCarResultModel;
import com.baidu.newbridge.main.shop.model.SkuCartListBean;
import com.baidu.newbridge.main.shop.presenter.ShoppingCarPresenter;
import com.baidu.newbridge.main.shop.utils.ShoppingCarUtils;
import com.baidu.newbridge.main.shop.view.CheckImageView;
import com.baidu.newbridge.main.shop.view.ShoppingCarView;
import com.baidu.newbridge.trade.confirm.model.ConfirmOrderParamModel;
import com.baidu.newbridge.trade.confirm.model.OrderUrlModel;
import com.baidu.newbridge.trade.confirm.model.OrderUrlParamModel;
import com.baidu.newbridge.trade.order.view.YuanTextView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class ShoppingCarFragment extends BaseMainTabFragment implements ShoppingCarView<ShoppingCarResultModel> {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CheckImageView selectAllCheck;
    public YuanTextView moneyText;
    public TextView settleButton;
    public ShoppingCarPresenter presenter;
    /**
     * Keyed by skuId and rebuilt on each updateCartSummary call; it holds only SKUs that are not
     * forbidden and have status 1.
     */
    public Map<Long, SkuCartListBean> selectedSkus = new HashMap<>();
    // 缓存 sku 的状态，刷新列表后恢复
    public static Map<Long, Integer> skuStatusMap = new HashMap<>();
    // 最后一个选中商品的 scene
    public static int scene = -1;
    // 结算时提交的订单参数
    public OrderUrlParamModel orderParam;
    /**
     * Set by initTitleBar from the "show" argument; when true, intData skips loading and onResume
     * loads instead.
     */
    public boolean showBack = false;
    public Bundle arguments;
    /**
     * Null until initAdapter runs, which is why applySelectAll checks it.
     */
    public ShoppingCarAdapter adapter;
    public TextView countText;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    public void initFragment() {
        // Order matters: initTitleBar sets showBack before intData reads it, and initViews binds
        // refreshLayout and recyclerView before initRefreshLayout and initAdapter use them.
        presenter = new ShoppingCarPresenter(context);
        EventBus.getDefault().register(this);
        initTitleBar();
        initViews();
        initRefreshLayout();
        initAdapter();
    }

    @Override
    public void intData() {
        // Tab mode only; a standalone page loads in onResume so that it also reloads on each
        // return.
        if (!showBack) {
            if (AccountUtils.getInstance().isLoginValid()) {
                loadCartList(true);
            } else {
                resetToDefault();
                showPageLoginErrorView();
            }
        }
    }

    @Override
    public void onSuccess(ShoppingCarResultModel data) {
        // 设置列表数据
        List<ShoppingCarListModel> list = data.getList();
        // An empty list returns early, leaving the title and the adapter's current items
        // unchanged.
        if (ListUtil.isEmpty(list)) {
            return;
        }

        // The title uses the server's count, not the list size; for example, a count of 5 shows
        // "购物车(5)".
        setTitleText("购物车(" + data.getCount() + ")");
        // 处理合单
        for (ShoppingCarListModel model : list) {
            List<ProductInfosBean> infoList = model.getProductInfos();
            if (ListUtil.isEmpty(infoList)) {
                continue;
            }
            // 遍历 productInfos，设置商品的合单提示文字
            for (ProductInfosBean info : infoList) {
                // scene 为 4 时提示运费待定，其余提示无法与当前商品合并支付
                if (!info.isForbid()) {
                    // Reached only when isForbid() is false; forbidden products keep whatever
                    // sceneText they already had.
                    if (info.getScene() == 4) {
                        info.setSceneText("该商品运费待定，无法合并支付");
                    } else {
                        info.setSceneText("该商品无法与当前商品合并支付");
                    }
                }
                // 遍历商品列表，恢复缓存的 sku 状态
                List<SkuCartListBean> cartListBeans = info.getSkuCartList();
                if (ListUtil.isEmpty(cartListBeans)) {
                    continue;
                }
                for (SkuCartListBean cartListBean : cartListBeans) {
                    // Restores the status cached by the last updateCartSummary, so checks survive
                    // a reload. For example, SKU 101 checked (status 1) before a pull-to-refresh
                    // comes back as 1 whatever the server sent. SKUs whose status was not 1 or 2
                    // were never cached and keep the server's status.
                    if (skuStatusMap.containsKey(cartListBean.getSkuId())) {
                        cartListBean.setStatus(skuStatusMap.get(cartListBean.getSkuId()));
                    }
                }
            }
        }
        adapter.setItems(list);
        // 延时刷新底部结算信息
        recyclerView.postDelayed(() -> {
            refreshCart();
        }, 300);
    }

    @Override
    public void showEmpty() {
        refreshLayout.q();
    }

    /**
     * 更新底部控件，如 选中个数，选中总额等
     */
    public final void updateCartSummary(List<ShoppingCarListModel> sources) {
        // Everything is rebuilt from scratch, and both maps and scene are cleared first, so SKUs
        // that were removed or unchecked drop out. After the loop, scene holds the scene of the
        // product owning the last status-1 SKU met in list order, or -1 if none.
        orderParam = new OrderUrlParamModel();
        orderParam.setType("cart");
        List<OrderUrlParamModel.SkuListBean> newCartList = new ArrayList<>();
        selectedSkus.clear();
        skuStatusMap.clear();
        scene = -1;
        for (ShoppingCarListModel model : sources) {
            List<ProductInfosBean> infoList = model.getProductInfos();
            if (ListUtil.isEmpty(infoList)) {
                continue;
            }
            for (ProductInfosBean infoBean : infoList) {
                List<SkuCartListBean> cartListBeans = infoBean.getSkuCartList();
                if (ListUtil.isEmpty(cartListBeans)) {
                    continue;
                }
                for (SkuCartListBean listBean : cartListBeans) {
                    // Forbidden SKUs are neither selected nor cached, even when their status is 1.
                    if (listBean.isIsForbid()) {
                        continue;
                    }
                    // Only status 1 counts toward the total and the order; status 2 is only
                    // remembered in skuStatusMap.
                    if (listBean.getStatus() == 1) {
                        selectedSkus.put(listBean.getSkuId(), listBean);
                        scene = infoBean.getScene();
                    }
                    if (listBean.getStatus() == 1 || listBean.getStatus() == 2) {
                        // 缓存 sku 的状态，刷新列表后恢复
                        skuStatusMap.put(listBean.getSkuId(), listBean.getStatus());
                    }
                }
            }
        }
        // 计算金额和数量
        double count = 0.00;
        int num = 0;
        // The order of newCartList follows HashMap iteration, not the order of the cart list.
        for (Map.Entry<Long, SkuCartListBean> entry : selectedSkus.entrySet()) {
            SkuCartListBean value = entry.getValue();
            if (value == null) {
                continue;
            }
            // 计算总价
            count = PriceUtils.add2(PriceUtils.multiplyBy(PriceUtils.long2double(getUnitPrice(value),
                    value.getCurrencyUnit()), value.getBuyNum()), count);
            // 封装订单请求参数
            newCartList.add(toSkuListBean(value));
            // 封装件数
            num += value.getBuyNum();
        }
        // 设置总价
        moneyText.setShowIcon(true);
        // A zero or empty formatted total shows plain "0.00"; any other value gets "(含运费)"
        // appended, so "37.00" becomes "37.00(含运费)".
        String price = PriceUtils.format2ReserveTwoPoint(count);
        if (!TextUtils.isEmpty(price) && !TextUtils.equals("0.00", price)) {
            moneyText.setText(price + "(含运费)");
        } else {
            moneyText.setText("0.00");
        }
        // 设置件数
        countText.setText("共" + num + "件");
        // 设置是否可以结算
        if (selectedSkus.size() >= 1) {
            settleButton.setSelected(true);
            orderParam.setSkuList(newCartList);
        } else {
            settleButton.setSelected(false);
        }
    }

    /**
     * Does nothing when the adapter is empty, so the footer keeps its previous values; empty and
     * loading pages clear it through resetToDefault instead.
     */
    public void refreshCart() {
        List<ShoppingCarListModel> items = adapter.getItems();
        if (ListUtil.isEmpty(items)) {
            return;
        }
        // 列表全选状态
        int status = ShoppingCarUtils.getCheckState(items);
        // 设置全选状态
        selectAllCheck.setStatus(status);
        // 更新数据
        updateCartSummary(items);
    }

    /**
     * 点击全选按钮
     */
    private void onSelectAllClick(View view) {
        // Passes selectAllCheck's status as read at click time; ShoppingCarUtils.updateCartStatus
        // decides the resulting state from it.
        applySelectAll(selectAllCheck.getStatus());
        TrackUtil.trackSensorsEvent("shopping_cart", "全选点击");
    }

    /**
     * 空页面按钮
     */
    private void onEmptyBtnClick(View v) {
        BARouter.openSubModule(mActivity, "SWAN", "TAG_HOME");
    }

    /**
     * 刷新列表全选或全不选状态
     *
     * @param status 当前用户设置的全选状态
     */
    public final void applySelectAll(int status) {
        // updateCartStatus changes the status of every item and returns the overall state. The
        // summary is recomputed before notifyDataSetChanged, so the rows and footer show the same
        // selection.
        if (adapter == null) {
            return;
        }
        List<ShoppingCarListModel> items = adapter.getItems();
        if (ListUtil.isEmpty(items)) {
            return;
        }
        // 更新状态
        int curStatus = ShoppingCarUtils.updateCartStatus(status, items);
        // 设置全选状态
        selectAllCheck.setStatus(curStatus);
        // 更新数据
        updateCartSummary(items);
        adapter.notifyDataSetChanged();
    }

    public final void resetSummary() {
        // May run before initViews has bound the views, for example through showPageLoadingView;
        // it does nothing then.
        if (selectAllCheck == null || settleButton == null || moneyText == null) {
            return;
        }
        selectAllCheck.setStatus(0);
        settleButton.setSelected(false);
        moneyText.setText("0.00");
        // countText is checked on its own because the guard above does not cover it.
        if (countText != null) {
            countText.setText("共0件");
        }
    }

    /**
     * Shared by the login-prompt, empty-page and loading-page paths to clear the title count and
     * the footer.
     */
    public void resetToDefault() {
        setTitleText("购物车");
        resetSummary();
    }

    /**
     * The result arrives through the ShoppingCarView callbacks onSuccess or showEmpty. Only
     * intData passes true to show a dialog; refreshes, events and tab shows load without one.
     */
    public final void loadCartList(boolean showDialog) {
        setPageLoadingViewGone();
        presenter.loadCarList(this, showDialog);
    }

    /**
     * 将购物车实体转为订单提交实体
     */
    public final OrderUrlParamModel.SkuListBean toSkuListBean(SkuCartListBean skuCartListBean) {
        // ucId is carried here, but openConfirmOrder later copies only buyNum, skuId and spuId.
        OrderUrlParamModel.SkuListBean param = new OrderUrlParamModel.SkuListBean();
        param.setBuyNum(skuCartListBean.getBuyNum());
        param.setSkuId(skuCartListBean.getSkuId());
        param.setSpuId(skuCartListBean.getSpuId());
        param.setUcId(skuCartListBean.getUcId());
        return param;
    }

    // 处理计算阶梯单价
    public final long getUnitPrice(SkuCartListBean skuListBean) {
        List<PriceListBean> priceList = skuListBean.getPriceList();
        long unitPrice;
        if (skuListBean.getQuotationMode() == 1 && !ListUtil.isEmpty(priceList)) {
            int lastIndex = priceList.size() - 1;
            for (int i = lastIndex; i >= 0; i--) {
                PriceListBean priceListBean = priceList.get(i);
                if (skuListBean.getBuyNum() >= priceListBean.getMinValue() ||
                        i == 0) {
                    unitPrice = priceListBean.getSalePrice();
                    return unitPrice;
                }
            }
        }
        unitPrice = skuListBean.getSalePrice();
        return unitPrice;
    }

    public final void initAdapter() {
        adapter = new ShoppingCarAdapter(mActivity);
        recyclerView.setAdapter(adapter);

    }

    public final void initRefreshLayout() {
        refreshLayout.C(true);
        refreshLayout.B(false);
        // The two lambdas route to onRefresh (a reload without a dialog) and to
        // finishRefreshLayout.
        refreshLayout.F((RefreshLayout refreshLayout) -> {
            onRefresh(refreshLayout);
        });
        refreshLayout.E((RefreshLayout refreshLayout) -> {
            finishRefreshLayout(refreshLayout);
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadCartList(false);
    }

    /**
     * Ends both the refresh and the load-more states on the layout passed in.
     */
    public static void finishRefreshLayout(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public final void initTitleBar() {
        mBgaTitleBar.setTitleText("购物车");
        arguments = getArguments();
        // The "show" argument marks a standalone page: showBack also switches loading to onResume,
        // and the delegate's onBackClick() finishes the host activity.
        if (arguments != null && arguments.getBoolean("show")) {
            showBack = true;
            mBgaTitleBar.setDelegate(new BGATitleBar.Delegate() {
                @Override
                public void onTitleClick() {

                }

                @Override
                public void onRightClick() {

                }

                @Override
                public void onBackClick() {
                    mActivity.finish();
                }

                @Override
                public void onRightSecondClick() {

                }
            });
        } else {
            // Tab mode: the left drawable is cleared and loading stays with intData and onTabShow.
            showBack = false;
            mBgaTitleBar.setLeftDrawable(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventReceiver(DeleteEvent event) {
        if (event == null) {
            return;
        }
        loadCartList(false);
    }

    public final void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.shop_car_list_view);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 全选按钮
        selectAllCheck = (CheckImageView) findViewById(R.id.settle_all_ck);
        // 显示全选按钮内的文字控件
        selectAllCheck.setCheckTvVisibility(View.VISIBLE);
        // 设置中间状态图片
        selectAllCheck.setMiddleStatusPic(R.drawable.icon_address_list_middle);
        // 选中商品总额
        moneyText = (YuanTextView) findViewById(R.id.settle_money);
        // 结算按钮
        settleButton = (TextView) findViewById(R.id.settle_btn);
        // 商品总数量文本
        countText = (TextView) findViewById(R.id.settle_count);
        selectAllCheck.setOnClickListener(this::onSelectAllClick);
        // 空页面按钮
        mPageLoadingView.setOnEmptyBtnClickListener(this::onEmptyBtnClick);
        // 提交结算订单按钮
        settleButton.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void a(View view) {
                // The selected state doubles as the enable flag: updateCartSummary selects the
                // button only when at least one SKU is selected.
                if (settleButton.isSelected()) {
                    submitOrder();
                    TrackUtil.trackSensorsEvent("shopping_cart", "结算点击");
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // Any vertical scroll hides the soft keyboard; scroll callbacks with dy 0 leave it
                // alone.
                if (dy != 0 && layoutManager instanceof LinearLayoutManager) {
                    ViewUtils.hideKeyboard(ShoppingCarFragment.this.recyclerView);
                }
            }
        });
    }

    @Override
    public String getLottieImagesPath() {
        return "lottie/lottie_bottom_bar_car_images";
    }

    @Override
    public String getLottieJsonPath() {
        return "lottie/lottie_bottom_bar_car.json";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initFragment so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiver(Object event) {
        // Subscribed to every posted event type, so anything that is not a LoginEvent is filtered
        // out here.
        if (!(event instanceof LoginEvent)) {
            return;
        }
        int type = ((LoginEvent) event).getType();
        // Type 1 reloads the cart. Types 2 and 3 and any other value all clear the page and show
        // the login prompt.
        switch (type) {
            case 1:
                loadCartList(false);
                break;
            case 2:
                resetToDefault();
                showPageLoginErrorView();
                break;
            case 3:
                resetToDefault();
                showPageLoginErrorView();
                break;
            default:
                resetToDefault();
                // 用户未登录，显示登录提示页面
                showPageLoginErrorView();
                break;
        }

    }

    @Override
    public void onTabSelected(MainActivity activity) {
        super.onTabSelected(activity);
        applyTabStyle(activity);
        // When the login is not valid, selecting the tab opens the LOGIN module; its result goes
        // to onLoginResult.
        if (!AccountUtils.getInstance().isLoginValid()) {
            // 未登录时打开登录页
            BARouter.openModuleWithCallback(activity, "LOGIN", (resultCode, resultIntent) -> {
                onLoginResult(resultCode, resultIntent);
            });
        }
    }

    @Override
    public void onTabShow(MainActivity activity) {
        super.onTabShow(activity);
        // The tab can be shown before initFragment has created these, so the method returns until
        // then.
        if (presenter == null || adapter == null || refreshLayout == null) {
            // 页面还未初始化
            return;
        }
        if (AccountUtils.getInstance().isLoginValid()) {
            loadCartList(false);
        } else {
            // 用户未登录，显示登录提示页面
            resetToDefault();
            showPageLoginErrorView();
        }
    }

    public static void onLoginResult(int resultCode, Intent resultIntent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 带返回按钮单独打开时，在此加载数据
        if (showBack) {
            if (AccountUtils.getInstance().isLoginValid()) {
                loadCartList(false);
            } else {
                // 用户未登录，显示登录提示页面
                resetToDefault();
                showPageLoginErrorView();
            }
        }

    }

    @Override
    public void showPageEmptyView(String hintText, boolean hasBtn) {
        // Calls super first, then clears the title and footer so no stale total stays beside the
        // empty page.
        super.showPageEmptyView(hintText, hasBtn);
        resetToDefault();
    }

    @Override
    public void showPageLoadingView() {
        super.showPageLoadingView();
        // Can run before initViews has bound the footer views; resetSummary's null guard covers
        // that case.
        resetToDefault();
    }

    /**
     * 跳转到结算页面
     */
    public final void openConfirmOrder(OrderUrlModel model) {
        // Needs a non-empty URL. Only its aid query parameter is used; for example, "...?aid=123"
        // gives aid "123".
        if (model == null) {
            return;
        }
        String url = model.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        ConfirmOrderParamModel params = new ConfirmOrderParamModel();
        params.setType("cart");
        params.setAid(uri.getQueryParameter("aid"));
        // The SKUs come from orderParam as last built by updateCartSummary, and ucId is not copied
        // into the confirm model.
        List<OrderUrlParamModel.SkuListBean> skuList = orderParam.getSkuList();
        if (!ListUtil.isEmpty(skuList)) {
            List<ConfirmOrderParamModel.SkuListBean> newSkuList = new ArrayList<>();
            for (OrderUrlParamModel.SkuListBean bean : skuList) {
                ConfirmOrderParamModel.SkuListBean newSkuListBean = new ConfirmOrderParamModel.SkuListBean();
                newSkuListBean.setBuyNum(bean.getBuyNum());
                newSkuListBean.setSkuId(bean.getSkuId());
                newSkuListBean.setSpuId(bean.getSpuId());
                newSkuList.add(newSkuListBean);
            }
            params.setSkuList(newSkuList);
        }
        BARouterModel barModel = new BARouterModel("ORDER_CONFIRM");
        barModel.addParams("param", params);
        BARouter.open(mActivity, barModel);
    }

    public final void submitOrder() {
        // Null until updateCartSummary has run once. The casts require the host activity to be a
        // BaseFragActivity.
        if (orderParam == null) {
            return;
        }
        ((BaseFragActivity) mActivity).showLoading("");
        presenter.requestOrderUrl(GsonHelper.toJson(orderParam), new NetworkRequestCallBack<OrderUrlModel>() {
            @Override
            public void onError(int statusCode, String message) {
                // On failure the loading dialog is dismissed and the presenter shows a message
                // chosen by the status code.
                super.onError(statusCode, message);
                // 获取数据失败
                ((BaseFragActivity) mActivity).dismissAlertDialog();
                presenter.showErrorMessage(statusCode);
            }

            @Override
            public void onSuccess(OrderUrlModel data) {
                // 获取数据成功
                openConfirmOrder(data);
                ((BaseFragActivity) mActivity).dismissAlertDialog();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventReceiver(NotifyEvent event) {
        if (event == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        refreshCart();
    }
}
