/*
 * Provides the product page's phone button: a column holding a small hotline badge, a phone icon
 * and a label. Until setData allows calling, the click handler set in init stays in place, and it
 * opens the shopping-car route. When calling is allowed, setData picks the label and badge from
 * the aff400 info and replaces that handler with onCallClick. onCallClick dials a known hotline
 * directly or first fetches a number from the server.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsDetailPhoneModel;
import com.baidu.newbridge.detail.request.GoodsDetailRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * @Description 商详电话按钮
 */
public class GoodsDetailCallView extends LinearLayout {

    /**
     * Pixel width of the label, converted from 50dp in init before createCallText runs.
     */
    public int itemWidth;

    /**
     * Set only when the host is a BaseFragActivity, and kept from the last call click so the
     * callbacks can dismiss the loading indicator.
     */
    public BaseFragActivity activity;
    public GoodsDetailRequest request;
    public ImageView callIcon;
    public TextView callText;

    public GoodsDetailCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static void onShoppingCarClick(Context context, View view) {
        BARouter.open(context, new BARouterModel("SHOPPING_CAR"));
        TrackUtil.trackSensorsEvent("product_detail", "购物车按钮点击");
    }

    /**
     * A non-empty aff400 phone is dialled at once with no request. Otherwise the number is
     * requested, with a loading indicator when the host allows it. A null result shows an error
     * toast, a network failure only closes the indicator, and both outcomes dismiss it.
     */
    private void onCallClick(GoodsDetailModel goodsDetail, View view) {
        if (goodsDetail.getAff400() != null && !TextUtils.isEmpty(goodsDetail.getAff400().getPhone())) {
            CallUtils.callPhone(getContext(), goodsDetail.getAff400().getPhone());
            return;
        }
        if (getContext() instanceof BaseFragActivity) {
            activity = (BaseFragActivity) getContext();
            activity.showLoading(null);
        }
        request.requestGoodsDetailPhone(goodsDetail, new NetworkRequestCallBack<GoodsDetailPhoneModel>() {
            @Override
            public void onFailure(String error) {
                if (activity != null) {
                    activity.dismissAlertDialog();
                }
            }

            @Override
            public void onSuccess(GoodsDetailPhoneModel resultData) {
                if (resultData == null) {
                    ToastUtil.showToast("服务异常");
                } else {
                    CallUtils.callPhone(getContext(), resultData.getPhone());
                }
                if (activity != null) {
                    activity.dismissAlertDialog();
                }

            }
        });
    }

    /**
     * The negative top and right margins push the badge up and past the right edge of the column,
     * and init turns off clipping so the overflowing part is still drawn. INVISIBLE keeps the 14dp
     * badge row reserved, so showing the badge later does not move the phone icon.
     */
    public final ImageView createCallIcon() {
        callIcon = new ImageView(getContext());
        int height = ScreenUtil.dip2px(getContext(), 14);
        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        layoutParams0.gravity = Gravity.RIGHT;
        layoutParams0.topMargin = -ScreenUtil.dp2px(2);
        layoutParams0.rightMargin = -ScreenUtil.dp2px(8);
        callIcon.setLayoutParams(layoutParams0);
        callIcon.setVisibility(View.INVISIBLE);
        callIcon.setImageResource(R.drawable.icon_goods_detail_400_call_black_gold);
        return callIcon;
    }

    /**
     * Square 20dp icon. The negative 10dp top margin pulls it up into the badge row so the two
     * overlap.
     */
    public final ImageView createPhoneIcon() {
        ImageView icon = new ImageView(getContext());
        int height = ScreenUtil.dip2px(getContext(), 20);
        LayoutParams layoutParams = new LayoutParams(height, height);
        layoutParams.topMargin = -ScreenUtil.dip2px(getContext(), 10);
        icon.setLayoutParams(layoutParams);
        icon.setImageResource(R.drawable.icon_goods_dertail_call_phone);
        return icon;
    }

    public final TextView createCallText() {
        callText = new TextView(getContext());
        LayoutParams layoutParam = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        callText.setLayoutParams(layoutParam);
        callText.setGravity(Gravity.CENTER);
        callText.setText("电话");
        callText.setTextColor(getResources().getColor(R.color.color_555555));
        callText.setTextSize(9);

        int paddingTop = ScreenUtil.dip2px(getContext(), 2);
        callText.setPadding(0, paddingTop, 0, 0);
        return callText;
    }

    /**
     * Clipping is turned off for both the children and the padding so the badge's negative margins
     * can draw outside the view's bounds. Children are added top to bottom: badge, phone icon,
     * label.
     */
    public final void init(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        request = new GoodsDetailRequest(getContext());
        this.itemWidth = ScreenUtil.dip2px(context, 50);
        setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(createCallIcon());
        addView(createPhoneIcon());
        addView(createCallText());
        setOnClickListener(view -> onShoppingCarClick(context, view));
    }

    public void setData(GoodsDetailModel goodsDetail) {
        // Both hasPhone and allowPurchase must equal 1; otherwise the view is hidden and the
        // shopping-car handler stays. For example, type 2 shows "400电话" with the badge, type 1
        // shows the same label without it, and any other type or a null aff400 shows "电话".
        if (goodsDetail.getItem().getHasPhone() != 1 || goodsDetail.getItem().getAllowPurchase() != 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (goodsDetail.getAff400() != null && goodsDetail.getAff400().getType() == 2) {
                callText.setText("400电话");
                callIcon.setVisibility(View.VISIBLE);
            } else if (goodsDetail.getAff400() != null && goodsDetail.getAff400().getType() == 1) {
                callText.setText("400电话");
                callIcon.setVisibility(View.INVISIBLE);
            } else {
                callText.setText("电话");
                callIcon.setVisibility(View.INVISIBLE);
            }
            // The lambda captures this goodsDetail, so each setData call rebinds the click to the
            // latest product.
            setOnClickListener(view -> onCallClick(goodsDetail, view));
        }
    }

    /**
     * Boolean overload that maps true to VISIBLE and false to GONE, so a hidden button takes up no
     * space.
     */
    public void setVisibility(boolean isVisible) {
        if (isVisible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
