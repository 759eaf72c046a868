/*
 * Bottom bar of the confirm page, holding the item count, amount, agreement box and settle button.
 * updateView sets all of them from the caller's data. A tap on settle must pass the button state
 * and the agreement check before it reaches the OrderSubmitListener.
 */
package com.baidu.newbridge.trade.confirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.newbridge.trade.order.view.YuanTextView;
import com.baidu.newbridge.utils.tracking.TrackUtil;

public class ConfirmOrderBottomView extends BaseView {
    public ConfirmOrderAgreementView agreementView;
    public TextView countText;
    public YuanTextView moneyText;
    public TextView settleButton;
    public OrderSubmitListener submitListener;

    public ConfirmOrderBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmOrderBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_order_confirm_bottom;
    }

    @Override
    public void init(Context context) {
        agreementView = (ConfirmOrderAgreementView) findViewById(R.id.agreement_view);
        countText = (TextView) findViewById(R.id.settle_count);
        moneyText = (YuanTextView) findViewById(R.id.settle_money);
        settleButton = (TextView) findViewById(R.id.settle_btn);
        // Selected is used as the enabled flag, so the button always receives taps and
        // onSettleClick checks isSelected. The button starts enabled.
        settleButton.setSelected(true);
        settleButton.setOnClickListener(v -> onSettleClick(v));
        // Page 0 makes the agreement box use confirm-order tracking and send no read request.
        agreementView.setPage(0);
    }

    public void updateView(boolean isAgreement, int total, String settleMoney, int status) {
        setAgreementVisibility(isAgreement);
        setBuyCount(total);
        setSettleMoney(settleMoney, status);
        // Example: total 3 shows "共3件" and enables settle, while 0 or a negative count disables
        // it.
        if (total > 0) {
            setSettleBtnStatus(true);
        } else {
            setSettleBtnStatus(false);
        }
    }

    public void setAgreementVisibility(boolean agreementVisibility) {
        agreementView.setAgreementVisibility(agreementVisibility);
    }

    public void setBuyCount(int totalCount) {
        countText.setText("共" + totalCount + "件");
    }

    public void setSettleMoney(String settleMoney, int status) {
        // Status 4 shows "待协商" without the currency icon and ignores settleMoney. Any other status
        // shows, for example, "12.50" as "12.50(含运费)".
        if (status == 4) {
            moneyText.setShowIcon(false);
            moneyText.setText("待协商");
        } else {
            moneyText.setShowIcon(true);
            moneyText.setText(settleMoney + "(含运费)");
        }
    }

    public void setSettleBtnStatus(boolean enable) {
        settleButton.setSelected(enable);
    }

    private void onSettleClick(View v) {
        if (!settleButton.isSelected()) {
            return;
        }
        // Checks run in order: the disabled button, then the agreement (which may toast), then the
        // listener. Tracking fires only when a listener took the click.
        if (!agreementView.isAgreed()) {
            return;
        }
        if (submitListener != null) {
            submitListener.submitListener(v);
            TrackUtil.trackSensorsEvent("confirm_order", "提交订单按钮点击");
        }
    }

    public void setSubmitListener(OrderSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface OrderSubmitListener {
        public void submitListener(View v);
    }
}
