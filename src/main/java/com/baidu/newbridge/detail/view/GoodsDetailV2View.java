/*
 * Displays a goods' rich-text description in an embedded web view, as one item of the detail page
 * through BaseDetailItemView. setData picks the description, cleans it, rewrites its image tags
 * with RichTextUtils and hands the result to GoodsDetailWebView. When nothing is left, it hides
 * the web view together with the title and line views. The source control opens the goods' URL as
 * an H5 page and records tracking events, and a draw listener is passed through to the web view,
 * which calls it when the page finishes loading.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.detail.model.GoodsInfoModel;
import com.baidu.newbridge.detail.utils.RichTextUtils;
import com.baidu.newbridge.detail.view.base.BaseDetailItemView;
import com.baidu.newbridge.detail.view.base.OnGoodsDetailDrawListener;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GoodsDetailV2View extends FrameLayout implements BaseDetailItemView {

    public GoodsDetailWebView webView;
    public View shadowView;

    public GoodsDetailV2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailV2View(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.goods_detail_v2_view, this, true);
        webView = findViewById(R.id.detail);
        shadowView = findViewById(R.id.shadow);
    }

    public void setData(GoodsInfoModel goodsData) {
        setVisibility(VISIBLE);
        // Prefers the V2 description and falls back to the older detail field only when V2 is null
        // or empty.
        String detail = TextUtils.isEmpty(goodsData.getDetailV2()) ? goodsData.getDetail() :
                goodsData.getDetailV2();
        // The listener captures this goodsData, so each setData call rebinds the source control to
        // the latest model.
        findViewById(R.id.source).setOnClickListener(v -> onSourceClick(goodsData, v));
        String html = RichTextUtils.cleanHtml(detail);

        String content = RichTextUtils.replaceImgTags(getContext(), html);
        if (!TextUtils.isEmpty(content)) {
            webView.setData(content);
        } else {
            webView.setVisibility(View.GONE);
            findViewById(androidx.media.R.id.title).setVisibility(View.GONE);
            findViewById(com.baidu.poly.R.id.line).setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onSourceClick(GoodsInfoModel goodsData, View view) {
        ClickUtils.openH5(getContext(), goodsData.getUrl());
        TrackUtil.trackEvent("app_40006", "goods_origin");
        TrackUtil.trackSensorsEvent("product_detail", "查看商品来源点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Forwards to webView, which init assigns. The listener's onFinish fires each time a page load
     * in the web view finishes.
     */
    public void setOnGoodsDetailDrawListener(OnGoodsDetailDrawListener listener) {
        this.webView.setOnGoodsDetailDrawListener(listener);
    }

    @Override
    public void refresh() {

    }

    @Override
    public View getContentView() {
        // Returns this view itself as the content for the detail item.
        return this;
    }

    @Override
    public String getName() {
        return "详情";
    }
}
