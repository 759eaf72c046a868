/*
 * Binds one order line item (OrderSkusModel) into a list row showing the image, name, error text,
 * spec, unit price times quantity, line total and refund status. As an IRecycleView, createView
 * returns the row and bindData fills it. bindData keeps the sku in a field for the item click and
 * sets it as the refund view's tag for the refund click. The refund click opens the REFUND route
 * with aid and the sku's refund aid, and calls refundListener when that screen returns RESULT_OK.
 * Click tracking chooses its page name by whether the host context is the order center or the
 * order detail activity.
 */
package com.baidu.newbridge.trade.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.trade.order.constants.SubOrderRefund;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.trade.order.ui.OrderCenterActivity;
import com.baidu.newbridge.trade.order.ui.OrderDetailActivity;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 订单的商品信息
 */
public class OrderGoodsItemView extends BaseView implements IRecycleView<OrderSkusModel> {

    public View infoLayout;
    public CornerImageView goodsImage;
    public TextView goodsError, goodsName, specNameView, refundView;
    public YuanTextView priceView, numberView;
    public OrderSkusModel sku;
    /**
     * Optional; when null, a successful refund result is ignored.
     */
    public OnRefundListener refundListener;
    /**
     * Set through setAid; it is passed as INTENT_AID when the refund route opens, so it should be
     * set before a refund click.
     */
    public String aid;
    /**
     * Read only in createView, so it must be set before the item view is created. Setting it
     * later adds no click listener.
     */
    public boolean openJumpDetail;

    public OrderGoodsItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public OrderGoodsItemView(@NonNull Context context) {
        super(context);
    }

    public OrderGoodsItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        infoLayout = findViewById(R.id.goods_info_layout);
        goodsImage = findViewById(R.id.goods_image);
        goodsName = findViewById(R.id.goods_name);
        goodsError = findViewById(R.id.goods_error);
        specNameView = findViewById(R.id.specification_name);
        priceView = findViewById(R.id.goods_item_price);
        numberView = findViewById(R.id.goods_item_number);
        refundView = findViewById(R.id.tui_kuan_zhong);

        goodsImage.setCorner(ScreenUtil.dip2px(getContext(), 2));
        refundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSkusModel sku = (OrderSkusModel) v.getTag();
                if (sku != null) {
                    BARouterModel routerModel = new BARouterModel("REFUND");
                    routerModel.addParams("INTENT_AID", aid);
                    routerModel.addParams("INTENT_REFUND_AID", sku.getRefundAid());
                    BARouter.openWithCallback(getContext(), routerModel, new ResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                if (refundListener != null) {
                                    refundListener.onRefund();
                                }
                            }
                        }
                    });
                    // The event name is built from the label currently displayed, so a label X is
                    // tracked as "X点击".
                    trackClick(refundView.getText().toString());
                }
            }
        });

    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.layout_order_goods_item_view;
    }

    /**
     * The row is the view itself.
     */
    @Override
    public View createView(int position, Context context) {
        if (openJumpDetail) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }
        return this;
    }

    public void setOpenJumpDetail(boolean openJumpDetail) {
        this.openJumpDetail = openJumpDetail;
    }

    /**
     * Passes the image and title as preloaded goods data along with the product URL. The click is
     * tracked only when hosted in OrderDetailActivity.
     */
    private void onItemClick(View v) {
        if (sku == null) {
            return;
        }
        GoodsDetailData goodsData = new GoodsDetailData();
        goodsData.setImgUrl(sku.getImage());
        goodsData.setTitle(sku.getName());
        ModuleHandler.openGoodsDetailUrl(getContext(), sku.getProductUrl(), goodsData, null);
        if (getContext() instanceof OrderDetailActivity) {
            TrackUtil.trackSensorsEvent("order_detail", "商品点击");
        }
    }

    @Override
    public void bindData(OrderSkusModel sku) {
        this.sku = sku;
        // A simple sku with no error text hides the info block; error text forces it visible even
        // for a simple sku.
        if (sku.isSimple() && TextUtils.isEmpty(sku.getErrorText())) {
            infoLayout.setVisibility(GONE);
        } else {
            infoLayout.setVisibility(VISIBLE);
            goodsImage.setImageURI(sku.getImage());
            goodsName.setText(sku.getName());
            if (!TextUtils.isEmpty(sku.getErrorText())) {
                goodsError.setText(sku.getErrorText());
                goodsError.setVisibility(VISIBLE);
            } else {
                goodsError.setVisibility(GONE);
            }
        }
        specNameView.setText(TextUtils.isEmpty(sku.getSkuDesc()) ? "默认" : sku.getSkuDesc());
        // For example, a sale price of 12.5 and a quantity of 2 show "12.5 x 2", and multiplyBy
        // gives 25.0, which format2TrimEndZero then formats as the line total.
        priceView.setText(sku.getSalePrice() + " x " + sku.getQuantity());
        double total = PriceUtils.multiplyBy(NumberUtils.toDouble(sku.getSalePrice()), sku.getQuantity());
        numberView.setText(PriceUtils.format2TrimEndZero(total));
        // Refund info shows only when the sku has a nonzero refund status and a refund model. An
        // unrecognized state leaves the color unchanged and falls back to the TUI_KUAN_ZHONG
        // message.
        if (sku.getRefundStatus() != 0 && sku.getOrderRefundModel() != null) {
            SubOrderRefund refundData = SubOrderRefund.getByState(sku.getOrderRefundModel().getRefundStatus());
            if (refundData != null) {
                switch (refundData) {
                    case TUI_KUAN_CANCEL:
                        setTuiKuanColor("#999999");
                        break;
                    case TUI_KUAN_SUCCESS:
                        setTuiKuanColor("#78D620");
                        break;
                    default:
                        setTuiKuanColor("#EF1F1F");
                        break;
                }
            }
            refundView.setText(refundData == null ? SubOrderRefund.TUI_KUAN_ZHONG.getMessage() : refundData.getMessage());
            refundView.setVisibility(VISIBLE);
            refundView.setTag(sku);
        } else {
            refundView.setVisibility(GONE);
        }
        // Posted so the spec view lays out again after the refund view's new text and visibility
        // have been applied.
        refundView.post(new Runnable() {
            @Override
            public void run() {
                specNameView.requestLayout();
            }
        });
        // Rows are rebound, so the selected flag is set for error rows and explicitly cleared for
        // the others.
        if (!TextUtils.isEmpty(sku.getErrorText())) {
            //有错误提示
            setViewsSelect(true);
        } else {
            setViewsSelect(false);
        }
    }

    /**
     * mutate() keeps the color filter on this copy only. The bounds are 8 dp wide with a 0.7 dp
     * top offset, set explicitly because setCompoundDrawables uses them as given. The padding of 2
     * is in raw pixels.
     */
    private void setTuiKuanColor(String color) {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_order_right_red_arrow).mutate();
        drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        drawable.setBounds(0, ScreenUtil.dp2px(0.7f), ScreenUtil.dp2px(8), ScreenUtil.dp2px(9));
        refundView.setCompoundDrawables(null, null, drawable, null);
        refundView.setCompoundDrawablePadding(2);
        refundView.setTextColor(Color.parseColor(color));
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * Hosts other than the two order activities send no event.
     */
    public final void trackClick(String event) {
        Context context = getContext();
        if (context instanceof OrderCenterActivity) {
            TrackUtil.trackSensorsEvent("order_center", event + "点击");
        } else if (context instanceof OrderDetailActivity) {
            TrackUtil.trackSensorsEvent("order_detail", event + "点击");
        }
    }

    public OnRefundListener getOnRefundListener() {
        return refundListener;
    }

    public void setOnRefundListener(OnRefundListener refundListener) {
        this.refundListener = refundListener;
    }

    private void setViewsSelect(boolean select) {
        goodsName.setSelected(select);
        specNameView.setSelected(select);
        priceView.setSelected(select);
        numberView.setSelected(select);
    }
}
