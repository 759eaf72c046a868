/*
 * A call button on the goods detail page that shows a phone number or a generic call label and
 * dials on click. setData styles the text from the model's aff400 entry and binds the click.
 * onCallClick dials a known number at once; otherwise it fetches a number through
 * GoodsDetailRequest while a loading state is shown on the host activity.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsDetailPhoneModel;
import com.baidu.newbridge.detail.request.GoodsDetailRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 商品详情拨打电话
 *
 */

public class GoodsDetailPhoneView extends AppCompatTextView {

    /**
     * Set only when the context is a BaseFragActivity; used to show and clear the loading state
     * around the request.
     */
    public BaseFragActivity activity;
    public GoodsDetailRequest request;

    public GoodsDetailPhoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsDetailPhoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        request = new GoodsDetailRequest(getContext());
    }

    public void setData(GoodsDetailModel model) {
        // Only a hasPhone value of exactly 1 shows the button; the model and its item must be
        // non-null.
        if (model.getItem().getHasPhone() != 1) {
            setVisibility(GONE);
        } else {
            // Type 2 uses the light background with black text and the number. Type 1 uses the
            // call background with white text and the number. Anything else, including a missing
            // aff400, shows the generic call label.
            if (model.getAff400() != null && model.getAff400().getType() == 2) {
                setBackgroundResource(R.drawable.goods_detail_400_call_bg);
                setTextColor(getResources().getColor(com.baidu.poly.R.color.black));
                setText(model.getAff400().getPhone());
            } else if (model.getAff400() != null && model.getAff400().getType() == 1) {
                setBackgroundResource(R.drawable.goods_detail_call_bg);
                setTextColor(getResources().getColor(com.baidu.ufosdk.R.color.white));
                setText(model.getAff400().getPhone());
            } else {
                setBackgroundResource(R.drawable.goods_detail_call_bg);
                setTextColor(getResources().getColor(com.baidu.ufosdk.R.color.white));
                setText("拨打电话");
            }
            setOnClickListener(v -> onCallClick(model, v));
        }
    }

    private void onCallClick(GoodsDetailModel model, View view) {
        // A non-empty aff400 number is dialed directly, skipping both the request and the tracking
        // event below.
        if (model.getAff400() != null && !TextUtils.isEmpty(model.getAff400().getPhone())) {
            CallUtils.callPhone(getContext(), model.getAff400().getPhone());
            return;
        }
        if (getContext() instanceof BaseFragActivity) {
            activity = (BaseFragActivity) getContext();
            activity.showLoading(null);
        }
        // Both callbacks clear the host dialog. A null model on success shows a service-error
        // toast instead of dialing.
        request.requestGoodsDetailPhone(model, new NetworkRequestCallBack<GoodsDetailPhoneModel>() {
            @Override
            public void onFailure(String errorMsg) {
                if (activity != null) {
                    activity.dismissAlertDialog();
                }
            }

            @Override
            public void onSuccess(GoodsDetailPhoneModel goodsDetailPhoneModel) {
                if (goodsDetailPhoneModel == null) {
                    ToastUtil.showMessage("服务异常");
                } else {
                    CallUtils.callPhone(getContext(), goodsDetailPhoneModel.getPhone());
                }
                if (activity != null) {
                    activity.dismissAlertDialog();
                }
            }
        });
        // Sent as soon as the request is issued, not after it returns.
        TrackUtil.trackEvent("app_40006", "goods_call");
    }
}
