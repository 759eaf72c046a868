/*
 * Shows one row of a refund goods list, bound to a single OrderSkusModel. init finds the child
 * views of view_refund_goods_item and wires the check area, and bindData then fills those views
 * from the model. Tapping the check area flips both the checkbox and the model's select flag, then
 * reports the change to the OnSkuSelectListener. If openJumpDetail is set before createView runs,
 * tapping the row opens the goods detail page for the bound SKU.
 */
package com.baidu.newbridge.trade.refund.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.trade.order.view.YuanTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RefundGoodsItemView extends BaseView implements IRecycleView<OrderSkusModel> {

    public View goodsInfoLayout;
    public CornerImageView image;
    public TextView name;
    public TextView specification;
    public YuanTextView price;
    public YuanTextView money;
    public View checkLayout;
    public ImageView check;
    /**
     * Holds the model from the last bindData call; the check handler writes to it, so it expects
     * bindData to have run first.
     */
    public OrderSkusModel skuModel;
    public OnSkuSelectListener skuSelectListener;
    /**
     * Read only inside createView, so changing it later neither adds nor removes the row click
     * listener.
     */
    public boolean openJumpDetail;

    public RefundGoodsItemView(@NonNull Context context) {
        super(context);
    }

    public RefundGoodsItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundGoodsItemView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_refund_goods_item;
    }

    @Override
    public View createView(int position, Context context) {
        // The row click listener is attached only when the flag is already true; the view returns
        // itself as the row.
        if (openJumpDetail){
            setOnClickListener(this::onGoodsClick);
        }
        return this;
    }

    public OnSkuSelectListener getOnSkuSelectListener() {
        return skuSelectListener;
    }

    public void setOnSkuSelectListener(
            OnSkuSelectListener skuSelectListener) {
        this.skuSelectListener = skuSelectListener;
    }

    @Override
    public void bindData(OrderSkusModel data) {
        skuModel = data;
        // Simple rows hide the image and name block but still show the spec, price, amount and
        // check state.
        if (data.isSimple()) {
            goodsInfoLayout.setVisibility(GONE);
        } else {
            goodsInfoLayout.setVisibility(VISIBLE);
            image.setImageURI(data.getImage());
            name.setText(data.getName());
        }
        check.setSelected(data.isSelect());
        // A null or empty SKU description falls back to the default label.
        specification
                .setText(TextUtils.isEmpty(data.getSkuDesc()) ? "默认" : data.getSkuDesc());
        // Joins the unit price and quantity with " x ", so a sale price of 12.50 and quantity 3
        // show as "12.50 x 3".
        price.setText(data.getSalePrice() + " x " + data.getQuantity());
        money.setText(PriceUtils.double2FormatPrice(data.getPaymentAmount(), 0));
    }


    @Override
    public void init(Context context) {
        goodsInfoLayout = findViewById(R.id.goods_info_layout);
        image = findViewById(R.id.goods_image);
        name = findViewById(R.id.goods_name);
        specification = findViewById(R.id.specification_name);
        price = findViewById(R.id.goods_item_price);
        money = findViewById(R.id.goods_item_money);
        checkLayout = findViewById(R.id.check_layout);
        // The checkbox id comes from the customui library's R class, not the app's.
        check = findViewById(com.baidu.crm.customui.R.id.check);
        // Rounds the image corners by 2dp converted to pixels for the current screen.
        image.setCorner(ScreenUtil.dip2px(getContext(), 2));
        checkLayout.setOnClickListener(this::onCheckClick);
    }

    public void setOpenJumpDetail(boolean openJumpDetail) {
        this.openJumpDetail = openJumpDetail;
    }

    @SensorsDataInstrumented
    private void onCheckClick(View view) {
        // The new state is read back from the toggled checkbox and copied into the model, so view
        // and model stay in step even with no listener.
        check.setSelected(!check.isSelected());
        skuModel.setSelect(check.isSelected());
        if (skuSelectListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Selecting passes the model and deselecting passes null, so the listener cannot tell
        // which row was unchecked.
        if (check.isSelected()) {
            this.skuSelectListener.onSkuSelect(skuModel);
        } else {
            this.skuSelectListener.onSkuSelect(null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onGoodsClick(View view) {
        // With no bound data there is nothing to open, but the click is still tracked.
        if (skuModel == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Prefills the detail page with the row's image and title alongside the product URL.
        GoodsDetailData detailData = new GoodsDetailData();
        detailData.setImgUrl(skuModel.getImage());
        detailData.setTitle(skuModel.getName());
        ModuleHandler.openGoodsDetailUrl(getContext(), skuModel.getProductUrl(), detailData, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
