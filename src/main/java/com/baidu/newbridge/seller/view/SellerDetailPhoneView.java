/*
 * A text button that offers a phone call to the seller, styled from the model's aff400 entry.
 * setData chooses visibility, colors and text. A click either dials a number already in the model
 * or first requests one from the server, showing a loading indicator when the context is a
 * BaseFragActivity.
 */
package com.baidu.newbridge.seller.view;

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
import com.baidu.newbridge.seller.model.SellerDetailModel;
import com.baidu.newbridge.seller.model.SellerDetailPhoneModel;
import com.baidu.newbridge.seller.request.SellerRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

public class SellerDetailPhoneView extends AppCompatTextView {

    public SellerRequest sellerRequest;
    /**
     * Set only when the context is a BaseFragActivity; it stays null otherwise, so both loading
     * dismissals are skipped.
     */
    public BaseFragActivity activity;

    public SellerDetailPhoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SellerDetailPhoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        sellerRequest = new SellerRequest(getContext());
    }

    public void setData(SellerDetailModel detailModel) {
        // Only hasPhone equal to 1 shows the button; any other value hides it and sets no click
        // listener.
        if (detailModel.getEntInfo().getHasPhone() != 1) {
            setVisibility(GONE);
        } else {
            // Type 2 gets the light background with black text and type 1 the call background with
            // white text, both showing the aff400 number. Anything else, including a null aff400,
            // shows a generic call label on the call background.
            if (detailModel.getAff400() != null && detailModel.getAff400().getType() == 2) {
                setBackgroundResource(R.drawable.goods_detail_400_call_bg);
                setTextColor(getResources().getColor(R.color.black));
                setText(detailModel.getAff400().getPhone());
            } else if (detailModel.getAff400() != null && detailModel.getAff400().getType() == 1) {
                setBackgroundResource(R.drawable.goods_detail_call_bg);
                setTextColor(getResources().getColor(R.color.white));
                setText(detailModel.getAff400().getPhone());
            } else {
                setBackgroundResource(R.drawable.goods_detail_call_bg);
                setTextColor(getResources().getColor(R.color.white));
                setText("拨打电话");
            }
            setOnClickListener(v -> onCallClick(detailModel, v));
        }
    }

    private void onCallClick(SellerDetailModel detailModel, View view) {
        // A missing aff400 or an empty number means no number is known yet, so one is requested;
        // on failure the indicator is only dismissed.
        if (detailModel.getAff400() == null || TextUtils.isEmpty(detailModel.getAff400().getPhone())) {
            if (getContext() instanceof BaseFragActivity) {
                activity = (BaseFragActivity) getContext();
                activity.showLoading(null);
            }
            sellerRequest.requestPhone(detailModel, new NetworkRequestCallBack<SellerDetailPhoneModel>() {
                @Override
                public void onFailure(String msg) {
                    if (activity != null) {
                        activity.dismissAlertDialog();
                    }
                }

                @Override
                public void onSuccess(SellerDetailPhoneModel phoneModel) {
                    if (phoneModel == null) {
                        ToastUtil.showToast("服务异常");
                    } else {
                        CallUtils.callPhone(getContext(), phoneModel.getPhone());
                    }
                    if (activity != null) {
                        activity.dismissAlertDialog();
                    }
                }
            });
        } else {
            CallUtils.callPhone(getContext(), detailModel.getAff400().getPhone());
            // Direct dialing returns here, so the two tracking events below are sent only on the
            // request path.
            return;
        }
        TrackUtil.trackEvent("app_40007", "shop_call");
        TrackUtil.trackSensorsEvent("shop_detail", "拨打电话点击");
    }

}
