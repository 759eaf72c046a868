/*
 * Builds the product block of a goods detail page from an inflated layout: a media pager, price,
 * parameters, title, shop row, save control and, for items that can be bought online,
 * specification, logistics and guarantee sections. A host moves it between states: showLoading and
 * showError switch the shared loading view, bindSimpleData shows a quick preview with one image or
 * video poster and hides the other-info area, and bindData fills every section from the full
 * model. The specification view is linked to the logistics view, so SKU changes reach the
 * logistics SKU list, and an address change can close the SKU dialog. getResultIntent reports a
 * changed save state back to the caller.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CircleImageView;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsDetailParamData;
import com.baidu.newbridge.detail.model.GoodsInfoModel;
import com.baidu.newbridge.detail.model.GoodsVideoListModel;
import com.baidu.newbridge.detail.utils.GoodsInfoUtils;
import com.baidu.newbridge.detail.view.base.BaseDetailItemView;
import com.baidu.newbridge.detail.view.shopping.LogisticsView;
import com.baidu.newbridge.detail.view.shopping.OnAddressChangeListener;
import com.baidu.newbridge.detail.view.shopping.SpecificationsView;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.main.shop.view.GoodsOverDueView;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息
 */
public class GoodsInfoView extends FrameLayout implements BaseDetailItemView {
    public SpecificationsView specificationView;
    public LogisticsView logisticsView;
    public GoodsInfoViewPager infoPager;
    public GoodsPriceView priceView;
    public GoodsParameterView parameterView;
    public GoodsDetailTitleView titleView;
    public View dividerLine;
    public TextView addressView;
    public TextView companyNameView;
    public CircleImageView companyImageView;

    public GoodsTpInfoView tpInfoView;
    /**
     * Shown by bindData and hidden by bindSimpleData.
     */
    public View otherInfoView;
    /**
     * Shared by showLoading (style 0) and showError (style 1); bindData hides it.
     */
    public ViewLoading loadingView;
    /**
     * Hidden by bindData, showLoading, showError and setViewLoadingErrorClick; only
     * showOverDueView shows it.
     */
    public GoodsOverDueView overDueView;
    public GoodsDetailSaveView saveView;
    public GoodsBaoZhangView baoZhangView;
    public ConstraintLayout shopLayout;

    /**
     * Both constructors run the same initViews, so the view is complete whichever one the inflater
     * calls.
     */
    public GoodsInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GoodsInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this frame, so the
     * lookups below resolve against it. Every other method dereferences these fields, so this must
     * finish before any of them runs.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.goods_info_view, this, true);
        shopLayout = findViewById(R.id.shop_layout);
        infoPager = findViewById(R.id.info_pager);
        priceView = findViewById(R.id.price_view);
        parameterView = findViewById(R.id.goods_parameter);
        titleView = findViewById(R.id.title);
        dividerLine = findViewById(R.id.line3);
        addressView = findViewById(R.id.address);
        companyNameView = findViewById(R.id.company_name);
        companyImageView = findViewById(R.id.company_img);
        tpInfoView = findViewById(R.id.tp_view);
        otherInfoView = findViewById(R.id.other_info);
        loadingView = findViewById(R.id.viewLoading);
        baoZhangView = findViewById(R.id.baozhang);
        logisticsView = findViewById(R.id.logistics);
        specificationView = findViewById(R.id.specification_layout);
        overDueView = findViewById(R.id.over_due_view);
        overDueView.hideToStore();
        // The specification view gets a direct reference to logistics, and its SKU change callback
        // forwards the selected list to logistics through onSpecificationChanged.
        specificationView.setLogisticsView(logisticsView);
        specificationView.setOnSkuChangeListener(this::onSpecificationChanged);
        saveView = findViewById(R.id.save);
    }

    /**
     * Receives the raw list from the specification view's SKU callback and passes it on unchanged.
     */
    private void onSpecificationChanged(List specificationList) {
        logisticsView.setSkuList(specificationList);
    }

    /**
     * Returns null when the save state did not change, so the caller sets a result only on a
     * change; otherwise the intent carries the current state under INTENT_SAVE_STATE.
     */
    public Intent getResultIntent() {
        if (saveView != null && saveView.isSavedChanged()) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_SAVE_STATE", saveView.getSaveState());
            return intent;
        }
        return null;
    }

    /**
     * Rebinds only the save view from the model's collect info and leaves the other sections
     * untouched; data must not be null.
     */
    public void bindCollectInfo(GoodsDetailModel data) {
        saveView.setData(data.getCollectInfo());
    }

    /**
     * 不支持在线购买时隐藏物流、保障和规格，否则绑定对应数据
     */
    public final void bindPurchaseState(GoodsDetailModel goodsData, GoodsInfoModel data, GoodsDetailParamData param) {
        // Only the exact value 1 counts as purchasable. For example, 0 or 2 hides all three views
        // and returns before any setData, so none of them is rebound.
        if (data.getAllowPurchase() != 1) {
            logisticsView.setVisibility(GONE);
            baoZhangView.setVisibility(GONE);
            specificationView.setVisibility(GONE);
            return;
        }
        baoZhangView.setData(data);
        specificationView.setData(data, param);
        logisticsView.setData(goodsData);
    }

    /**
     * Click handler that bindData installs on the shop row: it opens the shop, then records a
     * sensors event.
     */
    private void onFactoryAreaClick(GoodsDetailModel goodsData, View view) {
        openShop(goodsData);
        TrackUtil.trackSensorsEvent("product_detail", "厂家区域点击");
    }

    /**
     * 打开店铺
     */
    public final void openShop(GoodsDetailModel goodsData) {
        // The provider's name is tried first. An empty or missing one falls back to the tp
        // provider's name, and when both are absent the empty value is still passed on.
        String companyName = goodsData.getProvider() == null ? "" : goodsData.getProvider().getName();
        if (TextUtils.isEmpty(companyName) && goodsData.getTpProvider() != null) {
            companyName = goodsData.getTpProvider().getName();
        }

        // The URL is the B2B gateway host plus the shop path, with the item's xzhid and the
        // URL-encoded company name as query parameters; getItem must not be null here.
        String openUrl = StringUtil.concat(BridgeGatewayApi.getB2bHost(),
                "/m/shop?xzhid_member=", goodsData.getItem().getXzhid(),
                "&enterprise_name=", Uri.encode(companyName));
        ModuleHandler.openSellerUrl(getContext(), openUrl);

        TrackUtil.trackEvent("app_40006", "goods_shop");
    }

    /**
     * 显示商品详情
     *
     * @param data:商品详情
     */
    public void bindData(GoodsDetailModel data, GoodsDetailParamData param) {
        // These four visibility changes run even when data or its item is null; the sections below
        // are bound only when both are present.
        setVisibility(VISIBLE);
        overDueView.setVisibility(GONE);
        otherInfoView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        if (data != null && data.getItem() != null) {
            GoodsInfoModel item = data.getItem();
            bindPurchaseState(data, item, param);
            // The full model's picture and video lists go to the pager in paged mode (singleData
            // false), unlike the one-item preview.
            infoPager.loadMedia(item.getFullName(), item.getPicList(), item.getVideoList(), false, item.getAllowPurchase());
            priceView.setOnlineTrade(item.getAllowPurchase() == 1);
            priceView.setData(item.getPriceList(), item.getQuotationMode());
            parameterView.setData(item.getMeta());
            // A missing provider maps to store type 0, which adds no store badge to the title;
            // spot type 1 adds the spot icon.
            setTitleInfo(item.getFullName(), item.getSpotType() == 1, data.getProvider() != null ? data.getProvider().getStoreType() : 0);
            String delivery = GoodsInfoUtils.getDeliveryAddress(data);
            // The address line shows only for an item that cannot be bought online and has a
            // non-empty address. For example, allowPurchase 1 hides it even with an address, and
            // allowPurchase 0 with an empty address also hides it.
            if (TextUtils.isEmpty(delivery) || data.getItem().getAllowPurchase() == 1) {
                addressView.setVisibility(GONE);
            } else {
                addressView.setText(delivery);
                addressView.setVisibility(VISIBLE);
            }
            if (data.getProvider() != null) {
                companyImageView.setImageURI(data.getProvider().getLogo());
                setCompanyName(data);
            }
            // tpInfoView.setData returns whether it has content. On false the divider is made
            // INVISIBLE rather than GONE, so it keeps its layout space.
            if (!tpInfoView.setData(data.getTp())) {
                dividerLine.setVisibility(INVISIBLE);
            } else {
                dividerLine.setVisibility(VISIBLE);
            }
            // The listener captures this call's model, so a later bindData replaces it with the
            // new one.
            shopLayout.setOnClickListener(v -> onFactoryAreaClick(data, v));
            saveView.setData(data.getCollectInfo());
        }
    }

    /**
     * Builds the shop-row text in a fixed order: store-type badge, company name, one badge for the
     * senior real type, a CPA member icon, the CPA duration in small grey text, then one icon per
     * recognised verify code.
     */
    private void setCompanyName(GoodsDetailModel goodsData) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (goodsData.getProvider() != null && goodsData.getProvider().getStoreType() == 1) {
            ssb.append(SpanStringUtils.getImageSpanWithSize(getContext(), R.drawable.icon_ziying, ScreenUtil.dp2px(25f), ScreenUtil.dp2px(14f)));
            ssb.append(" ");
        }
        // Unlike openShop, this uses the provider's real name rather than its name, and falls back
        // to the tp provider's name when that is empty.
        String companyName = goodsData.getProvider() == null ? "" : goodsData.getProvider().getRealName();
        if (TextUtils.isEmpty(companyName) && goodsData.getTpProvider() != null) {
            companyName = goodsData.getTpProvider().getName();
        }
        if (!TextUtils.isEmpty(companyName)) {
            ssb.append(companyName);
        }
        // 有店铺认证类型时显示店铺背景和对应标识
        shopLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg));
        // Each code from 1 to 5 appends its own badge and keeps the background set just above; any
        // other value, including null, clears the background again.
        if ("1".equals(goodsData.getItem().getSeniorRealType())) {
            ssb.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.stall_full));
        } else if ("2".equals(goodsData.getItem().getSeniorRealType())) {
            ssb.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.factory_full));
        } else if ("3".equals(goodsData.getItem().getSeniorRealType())) {
            ssb.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.flagship_shop_full));
        } else if ("4".equals(goodsData.getItem().getSeniorRealType())) {
            ssb.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.franchise_shop_full));
        } else if ("5".equals(goodsData.getItem().getSeniorRealType())) {
            ssb.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.specialty_shop_full));
        } else {
            shopLayout.setBackground(null);
        }
        // Member values 1 and 2 pick different icons; any other value adds nothing.
        if (goodsData.getItem().getCpaMember() == 1) {
            ssb.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.qi_icon_1));
        } else if (goodsData.getItem().getCpaMember() == 2) {
            ssb.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.qi_icon_2));
        }
        // The duration gets a 年 suffix and is drawn at 13 dp in #999999; for example "3" becomes
        // "3年".
        if (!TextUtils.isEmpty(goodsData.getItem().getCpaDuration())) {
            String year = goodsData.getItem().getCpaDuration() + "年";
            ssb.append(SpanStringUtils.getSizeColorSpan(year, ScreenUtil.dip2px(getContext(), 13f), "#999999"));
        }
        List<String> verifyList = goodsData.getItem().getVerifyList();
        if (!ListUtil.isEmpty(verifyList)) {
            // Codes 1, 2 and 4 each add an icon in list order, once per occurrence, so duplicates
            // repeat; any other code, such as 3, is skipped.
            for (int i = 0; i < verifyList.size(); i++) {
                String verify = verifyList.get(i);
                if ("1".equals(verify)) {
                    ssb.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.stall));
                } else if ("2".equals(verify)) {
                    ssb.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.factory));
                } else if ("4".equals(verify)) {
                    ssb.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.shop));
                }
            }
        }
        companyNameView.setText(ssb);
    }

    /**
     * The spot icon and the store badge are passed to the title view as separate builders, either
     * of which may be empty. Store type 1 adds the badge plus a space at 28x16 dp, larger than the
     * 25x14 dp badge in the company name.
     */
    public final void setTitleInfo(String title, boolean showSpot,
                                   int storeType) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableStringBuilder spotString = new SpannableStringBuilder();
        if (showSpot) {
            spotString.append(SpanStringUtils.getImageSpan(getContext(), R.drawable.icon_spot));
        }
        if (storeType == 1) {
            ssb.append(SpanStringUtils.getImageSpanWithSize(getContext(), R.drawable.icon_ziying, ScreenUtil.dp2px(28f), ScreenUtil.dp2px(16f)));
            ssb.append(" ");
        }
        titleView.setTitle(title, ssb, spotString);
    }

    /**
     * 显示加载失败布局
     *
     * @param errorMsg
     */
    public void showError(String errorMsg) {
        // The click listener for this error state is set through setViewLoadingErrorClick.
        loadingView.setStyle(1);
        loadingView.showErrorView(errorMsg, false);
        overDueView.setVisibility(GONE);
    }

    /**
     * 显示简单信息
     *
     * @param data
     */
    public void bindSimpleData(GoodsDetailData data) {
        // A null preview is ignored and leaves the view as it was.
        if (data == null) {
            return;
        }
        setVisibility(VISIBLE);
        // A video preview becomes a single video entry whose poster is the image URL and whose
        // source is unset; otherwise the URL becomes a one-item picture list. Both use single-data
        // mode.
        if (data.isVideo()) {
            List<GoodsVideoListModel> items = new ArrayList<>();
            GoodsVideoListModel item = new GoodsVideoListModel();
            item.setPoster(data.getImgUrl());
            items.add(item);
            infoPager.loadMedia(null, null, items, true, data.getAllowPurchase());
        } else {
            List<String> picList = new ArrayList<>();
            picList.add(data.getImgUrl());
            infoPager.loadMedia(null, picList, null, true, data.getAllowPurchase());
        }
        setTitleInfo(data.getTitle(), data.isSpot(), data.getStoreType());
        // Only the pager and title are filled here, so the other-info area stays hidden until
        // bindData shows it.
        otherInfoView.setVisibility(GONE);
    }

    /**
     * 显示加载布局
     */
    public void showLoading() {
        loadingView.setStyle(0);
        loadingView.showLoadingView(true);
        overDueView.setVisibility(GONE);
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void refresh() {
        // refresh only stops the logistics view's location; no data is reloaded here.
        logisticsView.stopLocation();
    }

    public void showOverDueView() {
        overDueView.setVisibility(VISIBLE);
    }

    @Override
    public String getName() {
        return "商品";
    }

    public void selectSpecification(int type) {
        // The type is passed unchanged to the specification view, which checks freight before
        // showing.
        specificationView.checkFreightThenShow(type);
    }

    public void setOnAddressChangeListener(OnAddressChangeListener addressChangeListener) {
        // The caller's listener is wrapped rather than passed on directly. It is called first if
        // not null, then the SKU dialog is dismissed unless noRealName is true. Passing null still
        // installs the wrapper, so the dismissal still happens.
        logisticsView.setOnAddressChangeListener(new OnAddressChangeListener() {
            @Override
            public void onAddressChanged(boolean noRealName) {
                if (addressChangeListener != null) {
                    addressChangeListener.onAddressChanged(noRealName);
                }
                if (!noRealName) {
                    specificationView.dismissSkuDialog();
                }
            }
        });
    }

    public void setViewLoadingErrorClick(OnClickListener listener) {
        loadingView.setErrorClick(listener);
        // Hides the overdue view as well, like the other state methods.
        overDueView.setVisibility(GONE);
    }
}
