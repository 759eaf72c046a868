/*
 * Builds the footer at the bottom of the goods detail page: a full-width join banner sized to the
 * screen, plus a disclaimer line naming the supplier. initView runs from every constructor,
 * inflates the layout into this view and caches the disclaimer TextView, so setData or setTpInfo
 * can be called at any time afterwards. setData keeps the banner, while setTpInfo hides the banner
 * and its divider lines and tightens the text spacing. Both hide the whole footer when given no
 * supplier.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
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
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.model.GoodsTpModel;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 商品详情底部view
 *
 */
public class GoodsDetailFooterView extends FrameLayout {

    /**
     * Cached in initView; setTpText writes the disclaimer here.
     */
    public TextView provideText;

    public GoodsDetailFooterView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GoodsDetailFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsDetailFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.goods_detail_footer_view, this, true);
        CornerImageView joinImg = findViewById(R.id.join_img);
        // The banner is the screen width minus 34dp, at a 6:1 ratio. For example, a 1080px screen
        // at density 3 gives 1080 - 102 = 978px wide and 978 / 6 = 163px tall.
        int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 34);
        // The cast requires join_img to sit directly inside a ConstraintLayout in the inflated
        // layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) joinImg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width / 6;
        joinImg.setLayoutParams(layoutParams);
        joinImg.setImgScaleType(ScalingUtils.ScaleType.FIT_XY);
        joinImg.setResourceImage(R.drawable.img_goods_detail_join);
        joinImg.setOnClickListener(this::onJoinBannerClick);

        provideText = findViewById(R.id.provide);
    }

    public void setData(GoodsTpModel tpModel) {
        // A null model hides the footer entirely instead of showing an empty disclaimer.
        if(tpModel == null){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setTpText(tpModel.getName());
    }


    public void setTpInfo(String tpName) {
        if(TextUtils.isEmpty(tpName)){
            setVisibility(GONE);
            return;
        }
        findViewById(R.id.join_img).setVisibility(GONE);
        findViewById(R.id.line1).setVisibility(GONE);
        findViewById(R.id.line2).setVisibility(GONE);
        setVisibility(VISIBLE);
        setTpText(tpName);
        //适配一下长度
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) findViewById(R.id.text1).getLayoutParams();
        lp.setMargins(ScreenUtil.dp2px(getContext(), 17), 0, 0, 0);
        findViewById(R.id.layout).setPadding(0, 0, 0, 0);
    }

    private void setTpText(String tpName) {
        // The supplier name is inserted twice into one fixed sentence.
        provideText.setText("以上商品的标题、价格、详情等信息内容均来自于"
                + tpName + "，其真实性、准确性和合法性均由"
                + tpName + "负责；");
    }

    @SensorsDataInstrumented
    private void onJoinBannerClick(View v) {
        // Opens the settlement H5 page on the gateway's B2B host, then records the click with both
        // the app tracker and Sensors Data.
        ClickUtils.openH5(getContext(), BridgeGatewayApi.getB2bHost() + "/m/settle?from=land");
        TrackUtil.trackEvent("app_40006", "goods_join_banner");

        TrackUtil.trackSensorsEvent("product_detail", "加入爱采购立即入驻点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
