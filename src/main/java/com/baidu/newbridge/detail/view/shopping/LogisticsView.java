/*
 * Shows a product's shipping origin, its destination province and the freight price. When the item
 * has a freight template, the destination comes from a fallback chain: the first server address
 * for a logged-in user, then a device location fix once permission is granted, then the address
 * cached on the device. Each successful freight response updates the price labels and the loaded
 * and deliverable flags, then notifies the listeners. The city dialog lets the user pick a
 * province, which is cached and triggers a new request. addressItem, location and yunFeiModel are
 * shared state, and buildFreightParams reads them in that order of priority.
 */
package com.baidu.newbridge.detail.view.shopping;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.crm.utils.permission.Acp;
import com.baidu.crm.utils.permission.AcpListener;
import com.baidu.crm.utils.permission.AcpOptions;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.detail.model.AddressItemModel;
import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsPriceModel;
import com.baidu.newbridge.detail.model.SkuListModel;
import com.baidu.newbridge.detail.model.YunFeiModel;
import com.baidu.newbridge.detail.request.YunFeiRequest;
import com.baidu.newbridge.detail.utils.GoodsInfoUtils;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.trade.address.dialog.SelectCityDialog;
import com.baidu.newbridge.trade.address.model.AddressListModel;
import com.baidu.newbridge.trade.address.request.AddressRequest;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流地址相关
 */

public class LogisticsView extends BaseView {

    public TextView startView;
    public TextView endView;
    public TextView moneyView;
    public TextView noSupportView; //不支持配送
    public TextView yunFeiTextView; //运费文案
    public ViewLoading loadingView;
    public View yunFeiLine;
    //定位
    public LocationClient locationClient;
    public BDAbstractLocationListener locationListener;
    /**
     * Last location fix with a non-empty province. It is set only in onReceiveLocation and is the
     * second choice of destination in buildFreightParams.
     */
    public BDLocation location;
    public SelectCityDialog cityDialog;
    /**
     * First choice of destination for freight. It is filled from the server address list, the city
     * dialog, the device cache or fillAddressFromYunFei.
     */
    public AddressItemModel addressItem; //默认保存的地址
    public YunFeiRequest yunFeiRequest;
    //商品详情
    public GoodsDetailModel goodsDetail;
    /**
     * Last non-null freight response. Its addressInfo is the third choice of destination and seeds
     * addressItem in fillAddressFromYunFei.
     */
    public YunFeiModel yunFeiModel; //运费消息
    /**
     * Listener kept for the life of the view. It is called on every successful response, while a
     * callback passed to requestFreight serves only that one request.
     */
    public OnAddressChangeListener addressChangeListener;
    /**
     * SKUs set by the caller. When this list is empty, getSelectSkuList falls back to the item's
     * full SKU list.
     */
    public List<SkuListModel> skuList;
    /**
     * Set true by any freight onSuccess, even one with a null body, before that body is checked.
     * Nothing here resets it.
     */
    public boolean loaded; //运费是否加载过了
    /**
     * Starts false. It becomes true only after a response with sendStatus 1, or after
     * showNationwide.
     */
    public boolean deliverable; //该产品是否可以配送

    public LogisticsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LogisticsView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.good_detail_logistics_view;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isDeliverable() {
        return deliverable;
    }

    public boolean isNoSupportVisible() {
        // True only when setYunFeiData last saw a sendStatus other than 1, since showLoading hides
        // this label again.
        return noSupportView.getVisibility() == View.VISIBLE;
    }

    /**
     * Has no effect if location was never started.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void init(Context context) {
        // Every other method uses the views looked up here, so init must run before any of them.
        yunFeiRequest = new YunFeiRequest(context);
        startView = (TextView) findViewById(com.baidu.ufosdk.R.id.start);
        endView = (TextView) findViewById(com.baidu.ufosdk.R.id.end);
        moneyView = (TextView) findViewById(com.baidu.payment.R.id.money);
        noSupportView = (TextView) findViewById(R.id.no_support);
        yunFeiTextView = (TextView) findViewById(R.id.text_yunfei);
        loadingView = (ViewLoading) findViewById(R.id.v_loading);
        yunFeiLine = findViewById(R.id.yun_fei_line);
        loadingView.setLoadingSize(12, 12);

        // The arrow and the destination text both open the selector with showAndBuy false and no
        // per-call callback.
        findViewById(R.id.end_arrow).setOnClickListener(this::onEndArrowClick);
        endView.setOnClickListener(this::onEndClick);
    }

    private void onEndArrowClick(View view) {
        showAddressSelector(false, null);
        TrackUtil.trackSensorsEvent("product_detail", "配送点击");
    }

    private void onEndClick(View view) {
        showAddressSelector(false, null);
        TrackUtil.trackSensorsEvent("product_detail", "配送点击");
    }

    public void setData(GoodsDetailModel goodsDetail) {
        // The view becomes visible before the null check, so a null detail still shows the view in
        // its layout defaults.
        setVisibility(VISIBLE);
        this.goodsDetail = goodsDetail;
        if (goodsDetail == null || goodsDetail.getItem() == null) {
            return;
        }
        //设置商品始发地
        String address = GoodsInfoUtils.getDeliveryAddress(goodsDetail);
        startView.setText(address);
        // Chooses among three cases. Scene 4 shows the negotiate text with no request. A non-zero
        // template id resolves an address and then requests freight. A template id of 0 shows
        // nationwide free shipping with no request, for example "全国包邮" with deliverable set to
        // true.
        if (goodsDetail.getItem().getScene() == 4) {
            showSellerNegotiate();
        } else if (goodsDetail.getItem().getFreightTemplateId() != 0) {
            //非全国包邮商品
            loadUserAddress(getSelectSkuList());
        } else {
            //全国包邮商品
            showNationwide();
        }
    }

    public void setSkuList(List<SkuListModel> skuList) {
        // Only stores the list. No request starts here; later requests pick the list up through
        // getSelectSkuList.
        this.skuList = skuList;
        if (goodsDetail == null || goodsDetail.getItem() == null) {
            return;
        }
        goodsDetail.getItem().getFreightTemplateId();
    }

    /**
     * 加载保存的地址
     */
    public final void loadSavedAddress() {
        // Last step of the fallback chain. It reads the AddressItemModel that onAddressSelected
        // cached. If none is cached, the freight row is hidden and no request is made.
        addressItem = (AddressItemModel) DataManger.getInstance()
                .getData(AddressItemModel.class);
        if (addressItem != null) {
            setEndData(addressItem.getName());
            requestFreight(getSelectSkuList(), false, null);
        } else {
            setYunFeiVisible(false);
        }
    }

    /**
     * 加载用户的地址
     */
    public final void loadUserAddress(final List<SkuListModel> skus) {
        // A user who is not logged in gets no request at all, not even the location path.
        if (!AccountUtils.getInstance().isLoginValid()) {
            setYunFeiVisible(false);
            return;
        }
        showLoading();
        AddressRequest addressRequest = new AddressRequest(getContext());
        addressRequest.getAddressList(new NetworkRequestCallBack<ArrayList<AddressListModel>>() {
            @Override
            public void onSuccess(ArrayList<AddressListModel> addressListModels) {
                hideLoading();
                //用户没有地址，使用定位地址
                if (ListUtil.isEmpty(addressListModels)) {
                    requestLocationPermission();
                    return;
                }
                // Only the first address is used, and only its province name and id.
                AddressListModel addressList = addressListModels.get(0);
                if (addressList.getAddrInfo() == null) {
                    requestLocationPermission();
                    return;
                }
                addressItem = new AddressItemModel();
                addressItem.setName(addressList.getAddrInfo().getProvinceName());
                addressItem.setId(addressList.getAddrInfo().getProvinceId());
                setEndData(addressItem.getName());
                requestFreight(skus, false, null);
            }

            @Override
            public void onError(int code, String errorMessage) {
                hideLoading();
                requestLocationPermission();
            }
        });
    }

    /**
     * If permission is granted, the spinner keeps running until onReceiveLocation stops it. If it
     * is denied, the spinner stops and the cached address is used.
     */
    public final void requestLocationPermission() {
        showLoading();
        AcpOptions.Builder builder = new AcpOptions.Builder();
        builder.setPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Acp.getInstance(getContext()).request(builder.build(),
                new AcpListener() {
                    @Override
                    public void onGranted(boolean isAlreadyHas) {
                        startLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        hideLoading();
                        loadSavedAddress();
                    }
                });
    }

    /**
     * 请求运费信息
     */
    public final void requestFreight(List<SkuListModel> skuList, final boolean showAlertLoading,
            final OnAddressChangeListener callback) {
        // Scene 4 never sends a request. It shows the negotiate text and leaves loaded and
        // deliverable unchanged.
        if (goodsDetail != null && goodsDetail.getItem() != null && goodsDetail.getItem().getScene() == 4) {
            showSellerNegotiate();
            return;
        }
        // When showAlertLoading is true the context is cast to BaseFragActivity, so the host must
        // be one. The dialog is dismissed on both success and error.
        if (showAlertLoading) {
            ((BaseFragActivity) getContext()).showLoading(null);
        }
        showLoading();
        Map<String, Object> params = buildFreightParams(skuList);
        yunFeiRequest.requestYunFei(params, new NetworkRequestCallBack<YunFeiModel>() {
            @Override
            public void onSuccess(YunFeiModel yunFeiModel) {
                LogisticsView.this.loaded = true;
                hideLoading();
                // A null body counts as loaded but goes through onError, which hides the freight
                // row.
                if (yunFeiModel == null) {
                    onError(-1, null);
                } else {
                    LogisticsView.this.yunFeiModel = yunFeiModel;
                    setYunFeiData(yunFeiModel);
                    // deliverable is computed after the labels are set. The field listener and
                    // then the per-call callback receive the same value.
                    LogisticsView.this.deliverable = yunFeiModel.getSendStatus() == 1;
                    if (addressChangeListener != null) {
                        addressChangeListener.onAddressChanged(deliverable);
                    }
                    if (callback != null) {
                        callback.onAddressChanged(deliverable);
                    }
                }
                if (showAlertLoading) {
                    ((BaseFragActivity) getContext()).dismissAlertDialog();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                hideLoading();
                if (showAlertLoading) {
                    ((BaseFragActivity) getContext()).dismissAlertDialog();
                }
                // Only hides the row. deliverable and yunFeiModel keep the values from the last
                // success.
                setYunFeiVisible(false);
            }
        });
    }

    /**
     * Uses a 2dp left margin, against 13dp in showNationwide. It does not change deliverable.
     */
    public final void showSellerNegotiate() {
        yunFeiTextView.setVisibility(VISIBLE);
        moneyView.setVisibility(VISIBLE);
        ((LinearLayout.LayoutParams) moneyView.getLayoutParams()).leftMargin =
                ScreenUtil.dip2px(getContext(), 2);
        moneyView.requestLayout();
        moneyView.setText("需下单后与卖家协商");
    }

    /**
     * 全国包邮
     */
    public final void showNationwide() {
        setEndData("全国");
        // Disabling the end text and hiding the arrow removes both ways into the address selector.
        // deliverable becomes true without any request, so loaded stays false.
        endView.setEnabled(false);
        //设置运费
        moneyView.setText("全国包邮");
        moneyView.setVisibility(VISIBLE);
        ((LinearLayout.LayoutParams) moneyView.getLayoutParams()).leftMargin =
                ScreenUtil.dip2px(getContext(), 13);
        moneyView.requestLayout();
        yunFeiTextView.setVisibility(GONE);
        //去掉箭头
        findViewById(R.id.end_arrow).setVisibility(GONE);
        deliverable = true;
    }

    public final void setYunFeiVisible(boolean isVisible) {
        if (isVisible) {
            yunFeiLine.setVisibility(VISIBLE);
            yunFeiTextView.setVisibility(VISIBLE);
        } else {
            yunFeiLine.setVisibility(GONE);
            yunFeiTextView.setVisibility(GONE);
        }
    }

    /**
     * Returns the caller's list when it is non-empty, otherwise the item's SKU list, otherwise
     * null.
     */
    private List<SkuListModel> getSelectSkuList() {
        if (ListUtil.isEmpty(skuList)) {
            if (goodsDetail != null && goodsDetail.getItem() != null) {
                return goodsDetail.getItem().getSkuList();
            }
        } else {
            return skuList;
        }
        return null;
    }

    /**
     * 创建运费参数
     */
    public final Map<String, Object> buildFreightParams(List<SkuListModel> skuList) {
        Map<String, Object> map = new HashMap<>();
        try {
            // Destination priority is addressItem, then location, then the last response's
            // addressInfo. For example, a location fix alone adds provinceType "location" along
            // with its adCode and province. With none of the three, no province keys are sent.
            if (addressItem != null) {
                map.put("provinceCode", addressItem.getId());
                map.put("provinceName", addressItem.getName());
            } else if (location != null) {
                map.put("provinceType", "location");
                map.put("provinceCode", location.getAdCode());
                map.put("provinceName", location.getProvince());
            } else if (yunFeiModel != null && yunFeiModel.getAddressInfo() != null) {
                map.put("provinceCode", yunFeiModel.getAddressInfo().getProvinceCode());
                map.put("provinceName", yunFeiModel.getAddressInfo().getProvinceName());
            }
            // Uses the first price tier's minimum quantity and sale price. Any exception in this
            // block is caught, so the returned map may hold only the province keys.
            GoodsPriceModel price = this.goodsDetail.getItem().getPriceList().get(0);
            int minNum = price.getMinValue();
            long priceSale = price.getSalePrice();
            Map<String, Object> paramsMap = GoodsInfoUtils.buildSingleSkuParams(
                    skuList, goodsDetail.getItem(), minNum, priceSale);
            map.putAll(paramsMap);
            // These keys are put after putAll, so they override any same-named keys from
            // buildSingleSkuParams.
            map.put("freightTemplateId", goodsDetail.getItem().getFreightTemplateId());
            map.put("minBuyNum", minNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private void setEndData(String name) {
        // An empty name clears the text and shows "请选择" as the hint.
        if (TextUtils.isEmpty(name)) {
            this.endView.setHint("请选择");
        } else {
            this.endView.setHint("");
        }
        this.endView.setText(name);
    }

    public final void showLoading() {
        // Hides the no-support and price labels and shows the freight row, so the spinner sits
        // where the price will appear.
        loadingView.setStyle(0);
        loadingView.startLoading(false);
        noSupportView.setVisibility(GONE);
        moneyView.setVisibility(GONE);
        setYunFeiVisible(true);
    }

    public final void hideLoading() {
        // Only hides the spinner. Callers set the other labels themselves.
        loadingView.setVisibility(INVISIBLE);
    }

    public void showAddressSelector(boolean showAndBuy,
            OnAddressChangeListener onAddressChangeListener) {
        // A logged-out user goes to login first. onModuleResult reopens the selector with the same
        // arguments only on RESULT_OK.
        if (!AccountUtils.getInstance().isLoginValid()) {
            ModuleHandler.startLoginRoute(getContext(), null, (resultCode, data) -> onModuleResult(showAndBuy,
                    onAddressChangeListener, resultCode, data));
            return;
        }
        cityDialog = new SelectCityDialog(getContext());
        cityDialog.setMode(1);
        cityDialog.setTitle("配送至");
        // This may set addressItem before the user picks anything, which makes it the first choice
        // of destination for later requests.
        fillAddressFromYunFei();
        cityDialog.setOnAddressSelectListener(addressList -> onAddressSelected(showAndBuy,
                onAddressChangeListener, addressList));
        cityDialog.show();
    }

    private void onModuleResult(boolean showAndBuy, OnAddressChangeListener onAddressChangeListener,
            int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            showAddressSelector(showAndBuy, onAddressChangeListener);
        }
    }

    private void onAddressSelected(boolean showAndBuy, OnAddressChangeListener onAddressChangeListener,
            List<AddressItemModel> addressList) {
        // Stops location so a late fix cannot fire another freight request after the user's
        // choice.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        // An empty selection keeps the old state and never calls the per-call listener.
        if (ListUtil.isEmpty(addressList)) {
            return;
        }
        this.addressItem = addressList.get(0);
        setEndData(addressItem.getName());
        requestFreight(getSelectSkuList(), showAndBuy,
                onAddressChangeListener);
        // The choice is cached after the request starts, so loadSavedAddress can reuse it later.
        DataManger.getInstance().saveData(addressItem);
    }

    public final void fillAddressFromYunFei() {
        // Runs only when a location fix exists and no addressItem is set. It then copies the
        // province the server last returned.
        if (location == null || addressItem != null) {
            return;
        }
        if (yunFeiModel == null || yunFeiModel.getAddressInfo() == null) {
            return;
        }
        addressItem = new AddressItemModel();
        addressItem.setId(yunFeiModel.getAddressInfo().getProvinceCode());
        addressItem.setName(yunFeiModel.getAddressInfo().getProvinceName());
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // The client and its listener are created and registered once. Later calls only restart
        // the client.
        if (locationClient == null) {
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setNeedNewVersionRgc(true);
            try {
                locationClient = new LocationClient(getContext());
                locationClient.setLocOption(option);
            } catch (Exception e) {
                e.printStackTrace();
                locationClient = null;
                hideLoading();
                loadSavedAddress();
                return;
            }
            locationListener = new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    LogUtil.debug("--LogisticsView--onReceiveLocation---");
                    hideLoading();
                    // A null fix or one with an empty province falls back to the cached address
                    // instead of requesting freight.
                    if (bdLocation == null) {
                        loadSavedAddress();
                        return;
                    }
                    if (TextUtils.isEmpty(bdLocation.getProvince())) {
                        loadSavedAddress();
                        return;
                    }
                    location = bdLocation;
                    requestFreight(getSelectSkuList(), false, null);
                }
            };
            locationClient.registerLocationListener(locationListener);
        }
        // Stopping first makes each call a fresh start.
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        locationClient.start();
    }

    /**
     * 设置改变监听
     */
    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.addressChangeListener = onAddressChangeListener;
    }

    /**
     * 获取改变监听
     */
    public OnAddressChangeListener getOnAddressChangeListener() {
        return addressChangeListener;
    }

    private void setYunFeiData(YunFeiModel yunFeiModel) {
        // Any status other than 1 shows only the no-support label, with no price or freight text.
        if (yunFeiModel.getSendStatus() != 1) {
            noSupportView.setVisibility(VISIBLE);
            moneyView.setVisibility(GONE);
            yunFeiTextView.setVisibility(GONE);
            return;
        }
        noSupportView.setVisibility(GONE);
        yunFeiTextView.setVisibility(VISIBLE);
        moneyView.setVisibility(VISIBLE);
        setYunFeiVisible(true);
        if (yunFeiModel.getAddressInfo() != null) {
            // The destination label is replaced by the province name the server returned.
            setEndData(yunFeiModel.getAddressInfo().getProvinceName());
        }
        //把是否包邮的放在这里了
        if (goodsDetail != null && goodsDetail.getItem() != null && goodsDetail.getItem().getScene() == 4) {
            showSellerNegotiate();
        } else if (NumberUtils.toDouble(yunFeiModel.getTotalFreightAmount()) == 0) {
            moneyView.setText("包邮");
        } else {
            moneyView.setText(yunFeiModel.getTotalFreightAmount() + "元");
        }
    }
}
