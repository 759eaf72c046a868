/*
 * Shows the current state of a refund application that the hosting RefundActivity holds. On first
 * load and on every re-show, the fragment reads the activity's cached detail model and binds it.
 * Binding maps the refund status through SubOrderRefundMsg to a title, a message area (plain text,
 * rejection reason or countdown) and an optional notice, then hands the model to the order view
 * and the bottom action view. When the bottom view reports that goods were committed, the fragment
 * shows a loading view, fetches fresh detail, stores it back into the activity and rebinds. A
 * failed fetch shows the error page, and tapping it retries.
 */
package com.baidu.newbridge.trade.refund.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.trade.order.view.OnTimeListener;
import com.baidu.newbridge.trade.refund.constants.SubOrderRefundMsg;
import com.baidu.newbridge.trade.refund.model.RefundDetailModel;
import com.baidu.newbridge.trade.refund.model.RefundOrderDetailModel;
import com.baidu.newbridge.trade.refund.request.RefundRequest;
import com.baidu.newbridge.trade.refund.view.OnCommitGoodsListener;
import com.baidu.newbridge.trade.refund.view.RefundHandleBottomView;
import com.baidu.newbridge.trade.refund.view.RefundHandleOrderView;
import com.baidu.newbridge.trade.refund.view.TimeTextView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class RefundHandleFragment extends BaseRefundFragment {
    // view
    public TextView stateText;
    public TextView msgText;
    public TextView rejectMsgText;
    public TextView noticeText;
    public RefundHandleOrderView orderView;
    public RefundHandleBottomView bottomView;
    public TimeTextView msgTimeView;

    public ScrollView scrollView;
    public View lineHead;

    @Override
    public void initFragment() {
        setTitleBarGone();
        stateText = (TextView) findViewById(R.id.refund_state);
        msgText = (TextView) findViewById(R.id.msg);
        rejectMsgText = (TextView) findViewById(R.id.reject_msg);
        noticeText = (TextView) findViewById(R.id.notice);
        orderView = (RefundHandleOrderView) findViewById(R.id.order_view);
        bottomView = (RefundHandleBottomView) findViewById(R.id.bottom_btn);
        msgTimeView = (TimeTextView) findViewById(R.id.msg_time);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        lineHead = findViewById(R.id.line_head);

        // After goods are committed the cached detail is out of date, so the fragment reloads from
        // the server instead of rebinding the cached model.
        bottomView.setOnCommitGoodsListener(new OnCommitGoodsListener() {
            @Override
            public void onCommitGoods() {
                showPageLoadingView();
                requestRefundDetail();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_refund_handle_layout;
    }

    @Override
    public void intData() {
        refreshDetail();
    }

    @Override
    public void onFragmentReShow() {
        refreshDetail();
    }

    @Override
    public void onLeave() {

    }

    /**
     * Reads only the activity's cached model, so it shows new server state only after
     * requestRefundDetail has stored it; the cast requires the fragment to be hosted by
     * RefundActivity.
     */
    public final void refreshDetail() {
        RefundDetailModel refundDetailModel = ((RefundActivity) context).getRefundDetail();
        bindRefundDetail(refundDetailModel);
    }

    // 请求详情
    public final void requestRefundDetail() {
        String applyAId;
        // Prefers the refund id and falls back to the order id when the refund id is null or
        // empty, because TextUtils.isEmpty treats both the same.
        if (TextUtils.isEmpty(getRefundActivity().getRefundAid())) {
            applyAId = getRefundActivity().getAid();
        } else {
            applyAId = getRefundActivity().getRefundAid();
        }

        RefundRequest request = new RefundRequest(context);
        request.getRefundDetail(applyAId, new NetworkRequestCallBack<RefundDetailModel>() {
            @Override
            public void onSuccess(RefundDetailModel refundDetailModel) {
                setPageLoadingViewGone();
                // A successful call with no body goes through onError with code -1, so the user
                // gets the error page and its retry instead of a blank screen.
                if (refundDetailModel == null) {
                    onError(-1, "服务异常");
                    return;
                }
                // The model is stored before refreshDetail because refreshDetail reads it back
                // from the activity.
                getRefundActivity().setRefundDetail(refundDetailModel);
                refreshDetail();
            }

            @Override
            public void onError(int code, String msg) {
                showPageErrorView(msg);
                // The retry handler is attached on each failure; a tap runs the whole request
                // again with a new callback.
                getPageLoadingView().setOnErrorViewClickListener(this::onErrorViewClick);
            }

            private void onErrorViewClick(View v) {
                requestRefundDetail();
            }
        });
    }

    public void bindRefundDetail(RefundDetailModel refundDetailModel) {
        // Scrolls back to the top so a rebind after a status change starts at the state header.
        scrollView.scrollTo(0, 0);
        setPageLoadingViewGone();
        // Each early return leaves the views as they were last bound, and also skips the order and
        // bottom views.
        if (refundDetailModel == null) {
            return;
        }
        RefundOrderDetailModel orderDetailModel = refundDetailModel.getRefundOrderDetail();
        if (orderDetailModel == null) {
            return;
        }
        SubOrderRefundMsg refundMsg = SubOrderRefundMsg.getByState(orderDetailModel.getRefundStatus());
        if (refundMsg == null) {
            return;
        }

        stateText.setText(refundMsg.getTitle());
        if (refundMsg == SubOrderRefundMsg.TUI_KUAN_ZHONG) {
            stateText.setSelected(false);
            // showTimeMsg hides only the plain message, so the rejection text from an earlier bind
            // has to be hidden here.
            rejectMsgText.setVisibility(View.GONE);
            // The remaining time is the server deadline minus the device clock; for example, a
            // deadline 3,600,000 ms ahead gives a one-hour countdown. Unlike the refused-refund
            // branch, no sign check is made here.
            showTimeMsg(null, "内处理，逾期系统自动同意退款", orderDetailModel.getAutoAgreeApplyTime() - System.currentTimeMillis());
            showNotice(refundMsg.getMessage());

        } else if (refundMsg == SubOrderRefundMsg.TUI_HUO_PASS) {
            stateText.setSelected(false);
            rejectMsgText.setVisibility(View.GONE);
            showTimeMsg("请您务必在", "内处理，逾期系统将自动关闭退货退款",
                    orderDetailModel.getAutoApplyFailTime() - System.currentTimeMillis());
            showNotice(refundMsg.getMessage());

        } else if (refundMsg == SubOrderRefundMsg.TUI_HUO_REFUSE) {
            // Only the two refusal statuses set the title to the selected state.
            stateText.setSelected(true);
            showRejectMsg("拒绝原因：" + orderDetailModel.getRejectReason(), true);
            showNotice(refundMsg.getMessage());

        } else if (refundMsg == SubOrderRefundMsg.TUI_KUAN_REFUSE) {
            stateText.setSelected(true);
            // showRejectMsg hides the countdown, so the countdown below must be shown after it.
            // showTimeMsg leaves the rejection text visible, which puts both on screen.
            showRejectMsg("拒绝原因：" + orderDetailModel.getRejectReason(), true);
            long time = orderDetailModel.getRejectAutoCloseTime() - System.currentTimeMillis();
            // For example, a close time 10 minutes in the past gives a negative value, so the
            // countdown stays hidden by the showRejectMsg call above.
            if (time > 0) {
                showTimeMsg("", "后系统将自动撤销退款", time);
            }
            showNotice(refundMsg.getMessage());

        } else if (refundMsg == SubOrderRefundMsg.TUI_KUAN_CONFIRM) {
            stateText.setSelected(false);
            // The status message is a format template filled in with the refund amount.
            showMsg(String.format(refundMsg.getMessage(), orderDetailModel.getRefundAmount()), false);
            showNotice(null);

        } else if (refundMsg == SubOrderRefundMsg.TUI_KUAN_RECEIVE) {
            stateText.setSelected(false);
            showMsg(null, false);
            showNotice(refundMsg.getMessage());

        } else if (refundMsg == SubOrderRefundMsg.TUI_KUAN_SUCCESS) {
            stateText.setSelected(false);
            showMsg(String.format(refundMsg.getMessage(), orderDetailModel.getRefundAmount()), false);
            showNotice(null);

        } else if (refundMsg == SubOrderRefundMsg.TUI_KUAN_FAIL) {
            stateText.setSelected(false);
            showRejectMsg("拒绝原因：" + orderDetailModel.getRejectReason(), false);
            showNotice(refundMsg.getMessage());

        } else if (refundMsg == SubOrderRefundMsg.TUI_KUAN_CLOSE) {
            stateText.setSelected(false);
            showRejectMsg("拒绝原因：" + orderDetailModel.getRejectReason(), false);
            showNotice(refundMsg.getMessage());

        } else if (refundMsg == SubOrderRefundMsg.TUI_KUAN_CANCEL) {
            stateText.setSelected(false);
            showMsg(null, false);
            showNotice(null);

        } else {
            showMsg(null, false);
            showNotice(null);
        }

        orderView.setData(refundDetailModel);
        bottomView.setRefundState(refundMsg, refundDetailModel);
    }

    /**
     * Null or empty text hides both the notice and its divider line; otherwise the text is shown
     * under a fixed heading line.
     */
    public final void showNotice(String text) {
        if (TextUtils.isEmpty(text)) {
            noticeText.setVisibility(View.GONE);
            lineHead.setVisibility(View.GONE);
            return;
        }
        noticeText.setText("重要提示:" + "\n" + text);
        noticeText.setVisibility(View.VISIBLE);
        lineHead.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the plain message area and always hides the countdown and the rejection text, so
     * calling it clears whatever an earlier bind showed.
     */
    public final void showMsg(String text, boolean selected) {
        if (TextUtils.isEmpty(text)) {
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setText(text);
            msgText.setSelected(selected);
            msgText.setVisibility(View.VISIBLE);
        }
        msgTimeView.setVisibility(View.GONE);
        rejectMsgText.setVisibility(View.GONE);
    }

    /**
     * Mirror of showMsg for the rejection text: it always hides the countdown and the plain
     * message.
     */
    public final void showRejectMsg(String text, boolean selected) {
        if (TextUtils.isEmpty(text)) {
            rejectMsgText.setVisibility(View.GONE);
        } else {
            rejectMsgText.setText(text);
            rejectMsgText.setSelected(selected);
            rejectMsgText.setVisibility(View.VISIBLE);
        }
        msgTimeView.setVisibility(View.GONE);
        msgText.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the timer listener, and both the tick and the finish callbacks show the
     * same toast. The plain message is hidden, but the rejection text keeps whatever state the
     * caller left.
     */
    public final void showTimeMsg(String head, String tail, long time) {
        msgTimeView.setOnTimeListener(new OnTimeListener() {
            @Override
            public void onCountdownTick() {
                ToastUtil.showToast("当前订单状态异常，请联系商家解决");
            }

            @Override
            public void onCountdownFinish() {
                ToastUtil.showToast("当前订单状态异常，请联系商家解决");
            }
        });
        msgTimeView.setHead(head);
        msgTimeView.setTime(tail, time);
        msgTimeView.setVisibility(View.VISIBLE);
        msgText.setVisibility(View.GONE);
    }


    /**
     * Gives the network callback access to the inherited loading view so it can attach the retry
     * handler.
     */
    private PageLoadingView getPageLoadingView() {
        return mPageLoadingView;
    }

}
