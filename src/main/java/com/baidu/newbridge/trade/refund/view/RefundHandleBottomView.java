/*
 * Builds a right-aligned row of refund action buttons in code and handles their clicks on the
 * refund detail screen. setRefundState clears the row, hides it, then adds the buttons for the
 * given state; each added button makes the row visible again, so states without buttons leave it
 * hidden. Click handlers cast the context to RefundActivity or BaseFragActivity, so the view must
 * be hosted by such an activity. Cancelling sends a request and then reloads the detail,
 * submitting vouchers opens RefundCommitGoodsActivity, and complaints first query for a complaint
 * page URL.
 */
package com.baidu.newbridge.trade.refund.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.trade.address.dialog.TradeDialog;
import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.trade.order.model.TouShuDataModel;
import com.baidu.newbridge.trade.order.model.TouShuModel;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.trade.refund.constants.SubOrderRefundMsg;
import com.baidu.newbridge.trade.refund.model.RefundDetailModel;
import com.baidu.newbridge.trade.refund.model.RefundOrderDetailModel;
import com.baidu.newbridge.trade.refund.request.RefundRequest;
import com.baidu.newbridge.trade.refund.ui.RefundActivity;
import com.baidu.newbridge.trade.refund.ui.RefundCommitGoodsActivity;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * Row of refund operation buttons shown at the bottom of the refund detail.
 */
public class RefundHandleBottomView extends BaseLinearView {

    /**
     * Notified only when the voucher screen returns RESULT_OK; a null listener is skipped.
     */
    public OnCommitGoodsListener commitGoodsListener;
    /**
     * Stored by setRefundState and read by the click handlers; the edit and reapply handlers also
     * set its edit flag.
     */
    public RefundDetailModel refundDetail;

    public RefundHandleBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundHandleBottomView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Throws ClassCastException if the view's context is not a RefundActivity.
     */
    private RefundActivity getRefundActivity() {
        return (RefundActivity) getContext();
    }

    @Override
    public int getLayoutId(Context context) {
        // No layout id; every child is built by createOpButton.
        return 0;
    }

    @Override
    public void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT);
        // Each button adds an 8dp left margin, so the first button sits 7 + 8 = 15dp in from the
        // left, matching the 15dp right padding.
        setPadding(ScreenUtil.dp2px(7), ScreenUtil.dp2px(8),
                ScreenUtil.dp2px(15), ScreenUtil.dp2px(8));
    }

    public void setRefundState(SubOrderRefundMsg stateEnum, RefundDetailModel model) {
        this.refundDetail = model;
        // Removing the old buttons first stops repeated calls from stacking duplicates; the row
        // stays GONE unless a button is added below.
        removeAllViews();
        setVisibility(GONE);
        // Buttons appear in call order, packed to the right; for a refused refund the row reads
        // complaint, reapply, cancel from left to right.
        switch (stateEnum) {
            case TUI_KUAN_ZHONG:
                addCancelRefundButton();
                addEditButton();
                break;
            case TUI_KUAN_REFUSE:
                addComplaintButton();
                addReapplyButton();
                addCancelRefundButton();
                break;
            case TUI_HUO_PASS:
                addSubmitVoucherButton();
                break;
            case TUI_HUO_REFUSE:
                addReapplyButton();
                addCancelRefundButton();
                break;
            // Any other state leaves the row empty and hidden.
            default:
                break;
        }
    }

    /**
     * Each add method appends one button through createOpButton and attaches its handler.
     */
    public final void addCancelRefundButton() {
        TextView button = createOpButton("撤销退款");
        button.setOnClickListener(this::onCancelRefundClick);
    }

    public final void addEditButton() {
        TextView button = createOpButton("修改退款");
        button.setOnClickListener(this::onEditClick);
    }

    public final void addReapplyButton() {
        TextView button = createOpButton("重新申请");
        button.setOnClickListener(this::onReapplyClick);
    }

    public final void addSubmitVoucherButton() {
        TextView button = createOpButton("提交退货凭证");
        button.setOnClickListener(this::onSubmitVoucherClick);
    }

    public final void addComplaintButton() {
        TextView button = createOpButton("投诉商家");
        button.setOnClickListener(this::onComplaintClick);
    }

    public final void showLoading() {
        ((RefundActivity) getContext()).showLoading(null);
    }

    /**
     * Closes the loading dialog through dismissAlertDialog and requires a RefundActivity host.
     */
    public final void hideLoading() {
        ((RefundActivity) getContext()).dismissAlertDialog();
    }

    /**
     * Marks the model as being edited, hands it back to the activity, then calls goEdit.
     */
    private void onEditClick(View view) {
        TrackUtil.trackSensorsEvent("refund_detail", "修改退款申请按钮点击");
        refundDetail.setEdit(true);
        RefundActivity activity = (RefundActivity) getContext();
        activity.setRefundDetail(refundDetail);
        activity.goEdit();
    }

    /**
     * Reapplying runs the same edit flow and differs only in the tracked event.
     */
    private void onReapplyClick(View view) {
        TrackUtil.trackSensorsEvent("refund_detail", "重新申请按钮点击");
        refundDetail.setEdit(true);
        RefundActivity activity = (RefundActivity) getContext();
        activity.setRefundDetail(refundDetail);
        activity.goEdit();
    }

    private void onComplaintClick(View view) {
        TrackUtil.trackSensorsEvent("refund_detail", "投诉按钮点击");
        ((BaseFragActivity) getContext()).showLoading(null);
        final OrderDetailModel orderDetail = refundDetail.getOrderDetail();
        // Without an order detail there is no id to query, so loading is dismissed and nothing
        // else happens.
        if (orderDetail == null) {
            ((BaseFragActivity) getContext()).dismissAlertDialog();
            return;
        }
        OrderRequest orderRequest = new OrderRequest(getContext());
        orderRequest.queryComplaint(orderDetail.getOrderId(), new NetworkRequestCallBack<TouShuModel>() {
            @Override
            public void onSuccess(TouShuModel touShuModel) {
                ((BaseFragActivity) getContext()).dismissAlertDialog();
                // The response is keyed by the order id as a string. A missing entry is routed to
                // onError, which dismisses the loading and shows the message.
                if (touShuModel == null || !touShuModel.containsKey(String.valueOf(orderDetail.getOrderId()))) {
                    onError(-1, "服务异常");
                    return;
                }
                final TouShuDataModel touShuDataModel = touShuModel.get(String.valueOf(orderDetail.getOrderId()));
                // When the entry has no detail URL, its desc text is shown as a toast and no
                // dialog opens.
                if (TextUtils.isEmpty(touShuDataModel.getDetailurl())) {
                    ToastUtil.showToast(touShuDataModel.getDesc());
                    return;
                }
                TradeDialog tradeDialog = new TradeDialog(getContext());
                tradeDialog.setTitleText("提示");
                tradeDialog.setMessageText(
                        "请先与卖家协商及时申请售后，如双方未协商一致，您需要向平台投诉时，您可以申请投诉");
                tradeDialog.setCancelText("取消");
                tradeDialog.setConfirmText("确认");
                // Only the confirm button opens the detail URL.
                tradeDialog.setConfirmListener(v -> openDetailUrl(touShuDataModel, v));
                tradeDialog.show();
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ((BaseFragActivity) getContext()).dismissAlertDialog();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    private void openDetailUrl(final TouShuDataModel touShuDataModel, View v) {
        // Opens the complaint detail URL through ClickUtils with an empty title.
        ClickUtils.openH5WithTitle(getContext(), touShuDataModel.getDetailurl(), "");
    }

    private void onCancelRefundConfirm(View view) {
        RefundOrderDetailModel refundOrderDetail = refundDetail.getRefundOrderDetail();
        OrderDetailModel orderDetail = refundDetail.getOrderDetail();
        // Both sub-models must exist; otherwise the confirm tap does nothing, and not even the
        // event is tracked.
        if (refundOrderDetail == null || orderDetail == null) {
            return;
        }
        showLoading();
        // The ids come from the order detail; refundOrderDetail only has to be non-null.
        new RefundRequest(getContext()).cancelRefund(orderDetail.getOrderId(), orderDetail.getRefundId(),
                new NetworkRequestCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Loading stays up until refreshRefundDetail's request finishes, which
                        // hides it and switches to the "finish" tab.
                        refreshRefundDetail("finish", "申请撤销成功");
                    }

                    @Override
                    public void onError(int errNo, String errMsg) {
                        // On failure loading is hidden and no message is shown.
                        hideLoading();
                    }
                });
        // Tracked right after the request is sent, before it completes.
        TrackUtil.trackSensorsEvent("refund_detail", "撤销退款弹窗-确认按钮点击");
    }

    /**
     * Static, so it can be passed as a method reference without an instance; it only records the
     * event.
     */
    public static void onCancelRefundDialogCancel(View v) {
        TrackUtil.trackSensorsEvent("refund_detail", "撤销退款弹窗-取消按钮点击");
    }

    private void onCancelRefundClick(View view) {
        TrackUtil.trackSensorsEvent("refund_detail", "撤销退款按钮点击");
        // Only opens the confirmation dialog; the cancel request itself is sent from
        // onCancelRefundConfirm.
        TradeDialog tradeDialog = new TradeDialog(getContext());
        tradeDialog.setTitleText("提醒");
        tradeDialog.setMessageText("是否撤销退款申请");
        tradeDialog.setConfirmText("确定");
        tradeDialog.setConfirmListener(this::onCancelRefundConfirm);
        tradeDialog.setCancelText("取消");
        tradeDialog.setCancelListener(RefundHandleBottomView::onCancelRefundDialogCancel);
        tradeDialog.show();
    }

    private void onSubmitVoucherClick(View view) {
        // Express info supplies the return address, so until it exists the button does nothing,
        // not even tracking.
        if (refundDetail == null || refundDetail.getRefundOrderDetail() == null
                || refundDetail.getRefundOrderDetail().getExpressInfo() == null) {
            return;
        }
        TrackUtil.trackSensorsEvent("refund_detail", "提交退货凭证按钮点击");
        // These ids come from refundOrderDetail and reach RefundCommitGoodsActivity under the
        // INTENT_ keys.
        BARouterModel routerModel = new BARouterModel("REFUND");
        routerModel.addParams(
                "INTENT_ADDRESS", refundDetail.getRefundOrderDetail().getExpressInfo().getAddress());
        routerModel.addParams("INTENT_ORDID", refundDetail.getRefundOrderDetail().getOrderId());
        routerModel.addParams(
                "INTENT_REFUNDID", refundDetail.getRefundOrderDetail().getRefundId());
        routerModel.setSubClass(RefundCommitGoodsActivity.class);
        BARouter.openWithCallback(getContext(), routerModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent intent) {
                // Any other result code is ignored.
                if (resultCode == BaseFragActivity.RESULT_OK) {
                    if (commitGoodsListener != null) {
                        commitGoodsListener.onCommitGoods();
                    }
                }
            }
        });
    }

    public final TextView createOpButton(String text) {
        // Builds a wrap-content button with 12sp text and an 8dp left margin, appends it at the
        // end of the row and makes the row visible; the caller attaches the click listener.
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(12);
        button.setPadding(ScreenUtil.dp2px(17), ScreenUtil.dp2px(8),
                ScreenUtil.dp2px(17), ScreenUtil.dp2px(8));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.order_refund_op_ite_bg);
        button.setTextColor(getResources().getColor(com.baidu.crm.customui.R.color.text_black));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtil.dp2px(8);
        button.setLayoutParams(layoutParams);
        addView(button);
        setVisibility(View.VISIBLE);
        return button;
    }

    /**
     * Reloads the refund detail, switches the activity to the given tab and shows the hint.
     */
    public final void refreshRefundDetail( final String tab,
            final String hint) {
        // Uses the refund aid and falls back to the activity's aid when the refund aid is null or
        // empty.
        String aid = TextUtils.isEmpty(getRefundActivity().getRefundAid()) ? getRefundActivity()
                .getAid() : getRefundActivity().getRefundAid();
        RefundRequest request = new RefundRequest(getContext());
        request.getRefundDetail(aid, new NetworkRequestCallBack<RefundDetailModel>() {
            @Override
            public void onSuccess(RefundDetailModel refundDetailModel) {
                // Dismisses the loading shown by the cancel flow; onError does the same.
                hideLoading();
                // A null body goes through onError, which also hides loading and toasts the same
                // hint, so the success hint appears even when the reload fails.
                if (refundDetailModel == null) {
                    onError(-1, "服务异常");
                    return;
                } else {
                    // The new detail replaces the activity's model before the switch to the
                    // requested tab, such as "finish" after a cancel.
                    getRefundActivity().setRefundDetail(refundDetailModel);
                    ((RefundActivity) getContext()).setCurrentTab(tab);
                }
                ToastUtil.showToast(hint);
            }

            @Override
            public void onError(int errNo, String errMsg) {
                hideLoading();
                ToastUtil.showToast(hint);
            }
        });
    }

    public void setOnCommitGoodsListener(
            OnCommitGoodsListener commitGoodsListener) {
        this.commitGoodsListener = commitGoodsListener;
    }

}
