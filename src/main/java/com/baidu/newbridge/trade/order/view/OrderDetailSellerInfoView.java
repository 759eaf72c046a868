/*
 * Shows the seller's contact details as label/value rows, with a copy button on the phone and QQ
 * rows. setData rebuilds sellerLayout on every call: it hides the view for a null model, adds a
 * row for each non-empty field through addRow, and hides the view again when no row was added.
 * Each row combines createLabel for a fixed-width label and a weighted value with an optional
 * createCopyButton.
 */
package com.baidu.newbridge.trade.order.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.trade.order.utils.OrderUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderDetailSellerInfoView extends BaseView {

    public LinearLayout sellerLayout;

    public OrderDetailSellerInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailSellerInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_order_dertail_seller_info;
    }

    @Override
    public void init(Context context) {
        sellerLayout = findViewById(R.id.seller_layout);
    }

    /**
     * Visibility ends up depending on the number of children, so a non-null model whose four
     * fields are all empty still leaves the view hidden.
     */
    public void setData(OrderSellerInfoModel model) {
        if (model == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        sellerLayout.removeAllViews();
        addRow("供应商：", model.getRealEnterpriseName(), false);
        addRow("联系人：", model.getContactName(), false);
        addRow("手机号码：", model.getPhoneNumber(), true);
        addRow("QQ号码：", model.getQqNumber(), true);
        if (sellerLayout.getChildCount() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * A null or empty value adds no row, which is what lets setData find zero children.
     */
    public final void addRow(String title, String value, boolean copy) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = createLabel(title, true);
        rowLayout.addView(labelView);
        TextView valueView = createLabel(value, false);
        rowLayout.addView(valueView);
        if (copy) {
            TextView button = createCopyButton(value);
            rowLayout.addView(button);
        }
        sellerLayout.addView(rowLayout);
    }

    /**
     * Labels take the measured width of the submit-time label, the same width the order info block
     * uses, so columns line up between the two views. Values get width 0 and weight 1, so they
     * fill the remaining space and push any copy button to the row's right edge.
     */
    public final TextView createLabel(String label, boolean labelView) {
        TextView textView = new TextView(getContext());
        textView.setText(label);
        textView.setTextSize(11);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setPadding(0, ScreenUtil.dp2px(4), 0, ScreenUtil.dp2px(4));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (labelView) {
            params.width = OrderUtils.measureTextWidth("订单提交时间：");
        } else {
            params.width = 0;
            params.weight = 1;
        }
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * The value passed in is kept only for the click handler; the button itself displays "复制".
     */
    public final TextView createCopyButton(String text) {
        TextView copyButton = new TextView(getContext());
        copyButton.setText(text);
        copyButton.setTextSize(11);
        copyButton.setTextColor(Color.parseColor("#EF1F1F"));
        copyButton.setPadding(ScreenUtil.dp2px(15), ScreenUtil.dp2px(4), ScreenUtil.dp2px(15), ScreenUtil.dp2px(4));
        copyButton.setText("复制");
        copyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCopyClick(text, v);
            }
        });
        return copyButton;
    }

    /**
     * Copies the row's value. A custom event is sent only when the value passes isPhoneNumber, so
     * QQ copies report just the auto-track view click recorded at the end.
     */
    @SensorsDataInstrumented
    private void onCopyClick(String text, View view) {
        StringUtil.copyToClipboard(getContext(), text);
        ToastUtil.showToast("复制成功");
        if (StringUtil.isPhoneNumber(text)) {
            TrackUtil.trackSensorsEvent("order_detail", "手机号码复制点击");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
