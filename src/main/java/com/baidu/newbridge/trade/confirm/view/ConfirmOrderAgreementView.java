/*
 * Agreement checkbox and link, shared by the confirm-order page (page 0) and the order-detail page
 * (page 1). The page value picks the tracking event names. Only on page 1 does ticking the box
 * also send setAgreementRead with the new state. Other page values track nothing.
 */
package com.baidu.newbridge.trade.confirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.utils.tracking.TrackUtil;

public class ConfirmOrderAgreementView extends BaseView {
    public CheckBox checkBox;
    public TextView agreementText;
    public int page = 0;
    public CompoundButton.OnCheckedChangeListener checkedListener;

    public ConfirmOrderAgreementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmOrderAgreementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_order_confirm_agreement;
    }

    @Override
    public void init(Context context) {
        checkBox = (CheckBox) findViewById(R.id.read_ck);
        agreementText = (TextView) findViewById(R.id.user_agreement);
        agreementText.setOnClickListener(view -> onAgreementClick(context, view));
        // Built here but attached only by setAgreementVisibility, so toggling the box before that
        // call triggers no tracking or request.
        checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (page == 0) {
                    TrackUtil.trackSensorsEvent("confirm_order", "协议勾选框点击");
                } else if (page == 1) {
                    TrackUtil.trackSensorsEvent("order_detail", "协议勾选框点击");
                    // A new OrderRequest is made for each change and sent with the box's new
                    // checked state.
                    new OrderRequest(getContext()).setAgreementRead(isChecked);
                }
            }
        };
    }

    private void onAgreementClick(Context context, View v) {
        WebViewActivity.open(context, BridgeGatewayApi.getB2bHost() + "/appview/useragrt",
                "用户服务协议");
        if (page == 0) {
            TrackUtil.trackSensorsEvent("confirm_order", "协议点击");
        } else if (page == 1) {
            TrackUtil.trackSensorsEvent("order_detail", "协议点击");
        }
    }

    public void setAgreementVisibility(boolean agreementVisibility) {
        this.setVisibility(agreementVisibility ? VISIBLE : GONE);
        // 先移除监听，避免 setChecked 触发监听引发重复请求
        checkBox.setOnCheckedChangeListener(null);
        // Visible means unchecked, so the user must tick the box. Hidden means checked, so
        // isAgreed passes without a toast. For example, true leaves the box empty and blocks
        // settle until it is ticked.
        checkBox.setChecked(!agreementVisibility);
        checkBox.setOnCheckedChangeListener(checkedListener);
    }

    public boolean isAgreed() {
        // As a side effect, an unchecked box also shows the "请确认协议" toast.
        if (!checkBox.isChecked()) {
            ToastUtil.showToast("请确认协议");
            return false;
        }
        return true;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
