/*
 * Header for a seller's shop page, inflated from seller_head_view. It holds a title with an
 * optional self-run icon, a tag line of icons and text, a logo, an optional banner, a save
 * control, an expiry notice and a home/goods tab bar. init runs initViews to look up the children
 * and set up the tabs, and setData fills them from a SellerDetailModel. The banner's tag records
 * whether the current model has a banner, which lets tab changes show or hide it. Clicks on the
 * name area or logo open a seller info page chosen by seniorType.
 */
package com.baidu.newbridge.seller.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.main.im.emotion.view.ImageSpanAlignCenter;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.search.view.SearchTabView;
import com.baidu.newbridge.search.view.listener.OnTabSelectListener;
import com.baidu.newbridge.seller.model.SellerBanner;
import com.baidu.newbridge.seller.model.SellerDetailModel;
import com.baidu.newbridge.seller.model.SellerEntInfo;
import com.baidu.newbridge.seller.model.SellerStyle;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.net.UrlEncodeUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SellerHeaderView extends BaseView {

    public TextView titleView;
    public TextView labelView;
    public AImageView logoView;
    public AImageView bannerView;
    /**
     * Outside listener given each tab change after the banner is updated; it may be null.
     */
    public OnTabSelectListener tabSelectListener;
    public SearchTabView tabView;
    public View nameLayout;
    public SellerSaveView saveView;
    public View infoView;
    public SellerNoticeView noticeView;

    public SellerHeaderView(@NonNull Context context) {
        super(context);
    }

    public SellerHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SellerHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.seller_head_view;
    }

    /**
     * Must run before setData or selectTab, which use the views found here. Tabs are added under
     * the keys "home" and "goods" and "home" is selected first; the listener is attached only
     * after that initial selection.
     */
    public final void initViews() {
        infoView = findViewById(R.id.info);
        titleView = findViewById(R.id.title);
        labelView = findViewById(R.id.label);
        LinearLayout tagLayout = findViewById(R.id.tag_layout);
        logoView = findViewById(R.id.logo);
        bannerView = findViewById(R.id.big_img);
        tabView = findViewById(R.id.tab_view);
        nameLayout = findViewById(R.id.name_layout);
        noticeView = findViewById(R.id.notice);
        saveView = findViewById(R.id.save);
        noticeView = findViewById(R.id.notice);
        tabView.addTab("home", "首页");
        tabView.addTab("goods", "商品");
        tabView.selectTab("home");
        tabView.setOnTabSelectListener(this::onTabSelected);
    }

    private void onTabSelected(String tab) {
        // A non-null banner tag means setData found a banner; without one the banner stays hidden
        // on both tabs. For example, a model with no banner sets the tag to null, so switching to
        // "home" leaves it GONE.
        if ("home".equals(tab) && bannerView.getTag() != null) {
            bannerView.setVisibility(View.VISIBLE);
        } else if ("goods".equals(tab) && bannerView.getTag() != null) {
            bannerView.setVisibility(View.GONE);
        }
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(tab);
        }
        // The tab key is logged as the switch parameter.
        TrackUtil.trackEventWithParam("app_40007", "shop_switch", "switch", tab);
    }

    /**
     * Selects by key, "home" or "goods" as added in initViews.
     */
    public void selectTab(String tab) {
        tabView.selectTab(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public OnTabSelectListener getOnTabSelectListener() {
        return tabSelectListener;
    }

    /**
     * 设置公司详细信息
     */
    public void setData(SellerDetailModel detailModel) {
        // A missing model or missing entity info leaves every view as it was.
        if (detailModel == null || detailModel.getEntInfo() == null) {
            return;
        }
        SellerEntInfo entInfo = detailModel.getEntInfo();
        setTitleIcon(entInfo);
        saveView.setData(detailModel.getCollectInfo());
        setTagData(entInfo);
        logoView.setImageURI(entInfo.getLogo());
        SellerStyle sellerStyle = detailModel.getStyle();
        if (sellerStyle != null && !ListUtil.isEmpty(sellerStyle.getBanner())) {
            // Only the first banner is used, and its tag is set to true for onTabSelected.
            SellerBanner sellerBanner = sellerStyle.getBanner().get(0);
            bannerView.setImageURI(sellerBanner.getPicUrl());
            bannerView.setTag(true);
            bannerView.setOnClickListener(view -> onBannerClick(sellerBanner, view));
            bannerView.setVisibility(VISIBLE);
        } else {
            // Clearing the tag keeps a later tab switch from showing a banner left over from an
            // earlier model.
            bannerView.setTag(null);
            bannerView.setVisibility(GONE);
        }
        // The name area and the logo both lead to openFactoryInfo with this model.
        nameLayout.setOnClickListener(view -> onShopHeaderClick(detailModel, view));
        logoView.setOnClickListener(view -> onLogoClick(detailModel, view));
        noticeView.setData(entInfo.getExpireTime());
    }

    @SensorsDataInstrumented
    private void onBannerClick(SellerBanner banner, View view) {
        String link = banner.getJumpUrl();
        ModuleHandler.openUrl(getContext(), link, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShopHeaderClick(SellerDetailModel detailModel, View view) {
        openFactoryInfo(detailModel);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLogoClick(SellerDetailModel detailModel, View view) {
        openFactoryInfo(detailModel);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds the label line in order: senior-real-type icon, cpaMember icon, duration in years,
     * verification icons, then address. Example: realType "2", cpaMember 1, duration "3", verify
     * list ["1","3"] and address "A" give the factory icon, qi_icon_1, "3年 ", a stall image
     * followed by a space, then "  ｜  A". The "3" in the verify list is skipped.
     */
    private void setTagData(SellerEntInfo entInfo) {
        SpannableStringBuilder tags = new SpannableStringBuilder();
        new SpannableString("icon");
        // seniorType 1 switches the header to the senior look before the tags are built.
        if (entInfo.getSeniorType() == 1) {
            applySeniorStyle();
        }
        String realType = entInfo.getSeniorRealType();
        if ("1".equals(realType)) {
            tags.append(SpanStringUtils.createIconText(getContext(), R.drawable.stall_full));
        } else if ("2".equals(realType)) {
            tags.append(SpanStringUtils.createIconText(getContext(), R.drawable.factory_full));
        } else if ("3".equals(realType)) {
            tags.append(SpanStringUtils.createIconText(getContext(), R.drawable.flagship_shop_full));
        } else if ("4".equals(realType)) {
            tags.append(SpanStringUtils.createIconText(getContext(), R.drawable.franchise_shop_full));
        } else if ("5".equals(realType)) {
            tags.append(SpanStringUtils.createIconText(getContext(), R.drawable.specialty_shop_full));
        }
        // cpaMember values 2 and 1 pick different icons; other values add none.
        if (entInfo.getCpaMember() == 2) {
            tags.append(SpanStringUtils.createIconText(getContext(), R.drawable.qi_icon_2));
        } else if (entInfo.getCpaMember() == 1) {
            tags.append(SpanStringUtils.createIconText(getContext(), R.drawable.qi_icon_1));
        }
        if (!TextUtils.isEmpty(entInfo.getCpaDuration())) {
            SpannableString time = new SpannableString(entInfo.getCpaDuration() + "年 ");
            time.setSpan(new TextAppearanceSpan(getContext(), R.style.Search_Seller_Name_Time), 0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tags.append(time);
        }
        List<String> labels = entInfo.getVerifyList();
        if (!ListUtil.isEmpty(labels)) {
            for (int i = 0; i < labels.size(); i++) {
                String str = labels.get(i);
                // The placeholder text "label" is covered in full by the image span, so only the
                // image is drawn.
                SpannableString label = new SpannableString("label");
                ImageSpanAlignCenter span = null;
                if ("1".equals(str)) {
                    // 档口
                    span = SpanStringUtils.createImageSpan(getContext(), R.drawable.stall,
                            false, 10, 12);
                } else if ("2".equals(str)) {
                    // 工厂
                    span = SpanStringUtils.createImageSpan(getContext(), R.drawable.factory,
                            false, 10, 12);
                } else if ("4".equals(str)) {
                    // 门店
                    span = SpanStringUtils.createImageSpan(getContext(), R.drawable.shop,
                            false, 10, 12);
                }
                // Verification codes other than "1", "2" and "4" add nothing, not even the
                // trailing space.
                if (span == null) {
                    continue;
                }
                label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tags.append(label);
                tags.append(" ");
            }
        }
        if (!TextUtils.isEmpty(entInfo.getAddressV2())) {
            SpannableString address = new SpannableString("  ｜  " + entInfo.getAddressV2());
            address.setSpan(new TextAppearanceSpan(getContext(), R.style.Search_Seller_Name_Time), 0, address.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tags.append(address);
        }
        labelView.setText(tags);
    }

    /**
     * Senior look: a background image on the info area, a white title, senior tab colors, line1
     * hidden and a black save-view background.
     */
    public final void applySeniorStyle() {
        infoView.setBackgroundResource(R.drawable.img_seller_sd_bg);
        titleView.setTextColor(getResources().getColor(R.color.white));
        tabView.updateTabStyle(R.color.sd_tab_item_text_color, R.color.white);
        findViewById(R.id.line1).setVisibility(GONE);
        saveView.setBlackBackground();
    }

    /**
     * Shows realFullname. The explicit clear for other store types removes an icon left over from
     * an earlier bind.
     */
    private void setTitleIcon(SellerEntInfo entInfo) {
        titleView.setText(entInfo.getRealFullname());
        if (entInfo.getStoreType() == 1) {
            ViewUtils.setTextDrawable(titleView, R.drawable.icon_ziying,
                    33, 19);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * seniorType 1 opens a senior page on the gateway host with the URL-encoded fullname and a
     * go-back option. Other sellers open xinUrl with "&pack=applets" appended, under the
     * manufacturer-info title. Both paths log the fullname, not the realFullname shown in the
     * title.
     */
    public final void openFactoryInfo(SellerDetailModel detailModel) {
        if (detailModel.getEntInfo() == null) {
            return;
        }
        if (detailModel.getEntInfo().getSeniorType() == 1) {
            String url = BridgeGatewayApi.getB2bHost() + "/m/senior?name=" + UrlEncodeUtils.encode(detailModel.getEntInfo().getFullname());
            ClickUtils.openH5WithGoBack(getContext(), url, "", true);
        } else {
            String url = StringUtil.concat(detailModel.getEntInfo().getXinUrl(), "&pack=applets");
            ClickUtils.openH5WithTitle(getContext(), url, "厂家信息");
        }
        TrackUtil.trackEventWithParam("app_40007", "shop_name", "shopName", detailModel.getEntInfo().getFullname());
        TrackUtil.trackSensorsEvent("shop_detail", "厂家头像名称等信息区域点击");
    }

    public SellerSaveView getSellerSaveView() {
        return saveView;
    }

    public void setSellerSaveView(SellerSaveView saveView) {
        this.saveView = saveView;
    }

    /**
     * BaseView hook; all setup here happens in initViews.
     */
    @Override
    public void init(Context context) {
        initViews();
    }

}
