/*
 * Renders the row of action buttons for a trade order and runs each action when it is tapped.
 * bindOrderState maps the order state to one of five builders, which assemble OrderOperateModel
 * buttons whose click lambdas read this view's public fields at tap time, so ids, shop, amount and
 * page id must be set before the user taps. bindOperates folds any list longer than three into a
 * leading holder of sub-items and hands the result to the base layout. Actions either open routed
 * pages or send OrderRequest calls, show a loading dialog through the hosting BaseFragActivity,
 * and report outcomes through the OnOrderOperateListener.
 */
package com.baidu.newbridge.trade.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.trade.address.dialog.TradeDialog;
import com.baidu.newbridge.trade.invoice.InvoiceDetailActivity;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.constants.OrderRefund;
import com.baidu.newbridge.trade.order.constants.SubOrderRefund;
import com.baidu.newbridge.trade.order.model.OrderDetailDataModel;
import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.trade.order.model.OrderOperateModel;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.trade.order.ui.LogisticsActivity;
import com.baidu.newbridge.trade.order.ui.OrderDetailActivity;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.pay.PayInfoModel;
import com.baidu.newbridge.utils.pay.PayManger;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.view.recycle.BaseRecycleLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据订单不同状态和类型显示不同的操作按钮
 *
 */
public class OrderOperateView extends BaseRecycleLinearLayout {

    /**
     * orderId, aid, headUrl, address and batchId are only read inside click handlers, requests and
     * route callbacks, never while the buttons are built, so a value set after binding still
     * applies on the next tap.
     */
    public String orderId;
    public String aid;
    public String headUrl;
    public String address;
    public String batchId;
    /**
     * Every use checks for null, so with no listener the actions still run but their outcomes are
     * not reported, and checkCanOperate allows payment.
     */
    public OnOrderOperateListener operateListener;
    /**
     * Passed unchanged to PayManger.payWithOrder when the pay button is tapped.
     */
    public PayInfoModel payInfoModel;
    public OrderSellerInfoModel sellerInfo;
    /**
     * Sent as the detailInfo route parameter when the view-invoice button opens the invoice detail
     * page.
     */
    public OrderDetailDataModel detailDataModel;
    public String imageUrl, shopId;
    /**
     * Sent as INTENT_SUM and INTENT_UCID to the invoice list route by applyInvoice.
     */
    public long amount, ucid;
    /**
     * An empty or null pageId turns off all tracking in track and trackClick; when
     * sellerFillFreight is set, getItemRecycleView also hands it to every item view it creates.
     */
    public String pageId;
    /**
     * Overwritten by each bindOrderState call before any builder runs, so createPayModel sees the
     * current value; getItemRecycleView reads it to pick the item styling.
     */
    public boolean sellerFillFreight;
    /**
     * orderState is stored by bindOrderState and forwarded to the logistics page. scene is only
     * set through setScene; the value 4 changes the pay button both when it is built and when it
     * is tapped, so setScene must run before bindOrderState.
     */
    public int orderState, scene;

    public OrderOperateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderOperateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Fixed row styling: horizontal and right-aligned with showLine off, and 7dp line space
        // and 81dp minimum item width converted to pixels.
        super.initView();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.RIGHT);
        setShowLine(false);
        setLineSpace(ScreenUtil.dp2px(7.0f));
        setMinItemWidth(ScreenUtil.dp2px(81.0f));
    }

    /**
     * 待付款状态
     */
    public final ArrayList<OrderOperateModel> buildToBePaidOperations(boolean sellerFill) {
        // Gives close, detail, pay when sellerFill is false and close, pay when it is true; at
        // most three buttons, so bindOperates never folds this list.
        ArrayList<OrderOperateModel> result = new ArrayList<>();
        // 1 关闭交易
        result.add(createCloseTradeModel());
        if (!sellerFill) {
            // 2 订单详情
            result.add(createDetailModel());
        }
        // 3 去付款
        result.add(createPayModel());
        return result;
    }

    /**
     * 待发货状态
     */
    public final ArrayList<OrderOperateModel> buildToBeDeliveredOperations(boolean sellerFill, boolean refunding, OrderDetailModel detailModel) {
        ArrayList<OrderOperateModel> result = new ArrayList<>();
        // When sellerFill is true, detailModel must be non-null because getCantRefund is called on
        // it directly. The refunding flag becomes the remind button's enabled flag, which
        // remindDelivery reads back to choose the blocking dialog.
        if (!sellerFill) {
            // 1 订单详情
            result.add(createDetailModel());
            // 2 提醒发货
            result.add(createRemindDeliveryModel(refunding));
        } else {
            // 1 退货/退款
            result.add(createRefundModel(detailModel.getCantRefund() == 0));
            // 2 申请开票
            addIfNotNull(result, createApplyInvoiceModel(detailModel));
            // 3 提醒发货
            result.add(createRemindDeliveryModel(refunding));
        }
        return result;
    }

    /**
     * 待收货状态
     */
    public final ArrayList<OrderOperateModel> buildToBeReceivedOperations(boolean sellerFill, boolean refunding, OrderDetailModel detailModel) {
        ArrayList<OrderOperateModel> result = new ArrayList<>();
        // The seller-fill branch can yield four buttons (refund, invoice, logistics, confirm);
        // bindOperates then moves refund into the leading holder and keeps invoice, logistics and
        // confirm on the row.
        if (!sellerFill) {
            // 1 物流查看
            result.add(createLogisticsModel());
            // 2 订单详情
            result.add(createDetailModel());
            // 3 确认收货
            result.add(createConfirmReceiptModel(refunding));
        } else {
            // 1 退货/退款
            result.add(createRefundModel(detailModel.getCantRefund() == 0));
            // 2 申请开票
            addIfNotNull(result, createApplyInvoiceModel(detailModel));
            // 3 物流查看
            result.add(createLogisticsModel());
            // 4 确认收货
            result.add(createConfirmReceiptModel(refunding));
        }
        return result;
    }

    /**
     * Drops the null that createApplyInvoiceModel returns when no invoice button applies, so no
     * null entry reaches bindOperates.
     */
    public final void addIfNotNull(ArrayList<OrderOperateModel> result, OrderOperateModel model) {
        if (model != null) {
            result.add(model);
        }
    }

    public final ArrayList<OrderOperateModel> buildReceivedOperations(boolean sellerFill, boolean refunding, OrderDetailModel detailModel) {
        ArrayList<OrderOperateModel> result = new ArrayList<>();
        // The non-seller branch ends with delete, whose enabled flag carries the refunding state;
        // the seller branch gives two or three buttons and no delete.
        if (!sellerFill) {
            // 1 物流查看
            result.add(createLogisticsModel());
            // 2 订单详情
            result.add(createDetailModel());
            // 3 删除订单
            result.add(createDeleteModel(refunding));
        } else {
            // 1 退货/退款
            result.add(createRefundModel(detailModel.getCantRefund() == 0));
            // 2 申请开票
            addIfNotNull(result, createApplyInvoiceModel(detailModel));
            // 3 物流查看
            result.add(createLogisticsModel());
        }
        return result;
    }

    public final ArrayList<OrderOperateModel> buildClosedOperations(boolean sellerFill, boolean refunding, OrderDetailModel detailModel) {
        ArrayList<OrderOperateModel> result = new ArrayList<>();
        // With sellerFill true this returns an empty list, so the row is bound with no buttons;
        // detailModel is not used here.
        if (!sellerFill) {
            // 1 删除订单
            result.add(createDeleteModel(refunding));
        }
        return result;
    }

    public final OrderOperateModel createCloseTradeModel() {
        // The lambda captures the model itself so the tap can log the model's title through
        // trackClick.
        OrderOperateModel model = new OrderOperateModel();
        model.setTitle("关闭交易");
        model.setListener(view -> showCloseTradeDialog(model, view));
        return model;
    }

    private void showCloseTradeDialog(OrderOperateModel operateModel, View view) {
        // The tap is tracked as soon as the dialog opens, before the user answers; confirming goes
        // on to onCloseTradeClick, cancelling only records a tracking event.
        trackClick(operateModel);
        TradeDialog tradeDialog = new TradeDialog(getContext());
        tradeDialog.setTitleText("确认关闭交易？");
        tradeDialog.setCancelText("取消");
        tradeDialog.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                track("关闭交易弹窗-取消按钮点击");
            }
        });
        tradeDialog.setConfirmText("关闭");
        tradeDialog.setConfirmListener(this::onCloseTradeClick);
        tradeDialog.show();
    }

    private void onCloseTradeClick(View view) {
        // Loading is shown before the request and dismissed in both callbacks; an error shows the
        // server message s as a toast, and success tells the listener onOrderClosed before showing
        // the cancelled toast.
        track("关闭交易弹窗-关闭按钮点击");
        OrderRequest orderRequest = new OrderRequest(getContext());
        showLoading();
        orderRequest.closeOrder(shopId, batchId, orderId, new NetworkRequestCallBack() {
            @Override
            public void onError(int i, String s) {
                dismissLoading();
                ToastUtil.showToast(s);
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                if (operateListener != null) {
                    operateListener.onOrderClosed(orderId);
                }
                ToastUtil.showToast("订单已取消");
            }
        });
    }

    public final OrderOperateModel createDetailModel() {
        OrderOperateModel model = new OrderOperateModel();
        model.setTitle("订单详情");
        model.setListener(view -> openOrderDetail(model, view));
        return model;
    }

    private void openOrderDetail(OrderOperateModel operateModel, View view) {
        // Opens the detail page before tracking, the reverse of the other handlers, which track
        // first.
        openOrderDetailActivity();
        trackClick(operateModel);
    }

    public final OrderOperateModel createPayModel() {
        // In scene 4 the button is marked enabled and its title depends on sellerFillFreight; in
        // any other scene it is marked visible and titled pay. Example: scene 4 with
        // sellerFillFreight true gives the waiting-for-seller title, and a tap then only shows the
        // contact-seller toast in pay.
        OrderOperateModel model = new OrderOperateModel();
        if (4 == scene) {
            model.setEnabled(true);
            if (sellerFillFreight) {
                model.setTitle("待卖家填写运费");
            } else {
                model.setTitle("去付款");
            }
        } else {
            model.setVisible(true);
            model.setTitle("去付款");
        }
        model.setListener(view -> pay(model, view));
        return model;
    }

    private void pay(OrderOperateModel operateModel, View view) {
        // The tap is tracked even when checkCanOperate vetoes it, and scene 4 never reaches
        // PayManger whatever the title says; the payment result comes back through onPayResult.
        trackClick(operateModel);
        if (!checkCanOperate()) {
            return;
        }
        if (4 == scene) {
            ToastUtil.showToast("请与卖家联系修改运费后支付");
            return;
        }
        PayManger payManger = new PayManger();
        payManger.payWithOrder(getContext(), payInfoModel, orderId, batchId, this::onPayResult);
    }

    public final boolean checkCanOperate() {
        // Lets the listener veto an action for this orderId; with no listener every action is
        // allowed.
        if (operateListener != null) {
            return operateListener.canOperate(orderId);
        }
        return true;
    }

    private void onPayResult(int result) {
        // Only a result of 0 reports the order as paid; any other result is ignored here.
        if (operateListener != null && result == 0) {
            operateListener.onOrderPaid(orderId);
        }
    }

    public final OrderOperateModel createRefundModel(boolean enabled) {
        // The model's enabled flag is the inverse of the argument, while the click handler
        // receives the argument itself. Callers pass getCantRefund() == 0, so cantRefund 0 gives
        // an argument of true, an enabled flag of false and a tap that opens the refund page; any
        // other cantRefund gives enabled true and a tap that does nothing.
        OrderOperateModel model = new OrderOperateModel();
        model.setTitle("退货/退款");
        model.setEnabled(!enabled);
        model.setListener(view -> openRefund(enabled, model, view));
        return model;
    }

    public final OrderOperateModel createApplyInvoiceModel(OrderDetailModel detailModel) {
        // Checks run in order: no detail gives null; an invoice with applyStatus 1 gives the
        // view-invoice button, before any SKU is looked at; no SKUs gives null; any SKU whose
        // refund is in progress or succeeded gives null; otherwise the apply button. Example: two
        // SKUs, one refunded successfully, and no applied invoice yields null, so the row has no
        // invoice button.
        if (detailModel == null) {
            return null;
        }
        if (detailModel.getInvoiceInfo() != null && detailModel.getInvoiceInfo().getApplyStatus() == 1) {
            return createViewInvoiceModel();
        }
        if (ListUtil.isEmpty(detailModel.getSkus())) {
            return null;
        }
        for (OrderSkusModel sub : detailModel.getSkus()) {
            if (SubOrderRefund.TUI_KUAN_ZHONG.isState(sub.getRefundStatus()) ||
                    SubOrderRefund.TUI_KUAN_SUCCESS.isState(sub.getRefundStatus())) {
                return null;
            }
        }
        OrderOperateModel model = new OrderOperateModel();
        model.setTitle("申请开票");
        model.setListener(view -> applyInvoice(model, view));
        return model;
    }

    private void applyInvoice(OrderOperateModel operateModel, View view) {
        // Only a RESULT_OK reply with a non-null intent whose RESULT_APPLY_SUCCESS extra is true
        // reports onInvoiceApplied; a missing extra counts as false.
        trackClick(operateModel);
        BARouterModel routerModel = new BARouterModel("INVOICE_LIST");
        routerModel.addParams("INTENT_ORDER_ID", orderId);
        routerModel.addParams("INTENT_SUM", amount);
        routerModel.addParams("INTENT_ORDER_IMG_URL", imageUrl);
        routerModel.addParams("INTENT_SHOP_ID", shopId);
        routerModel.addParams("INTENT_UCID", ucid);
        BARouter.openWithCallback(getContext(), routerModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null &&
                        data.getBooleanExtra("RESULT_APPLY_SUCCESS", false)) {
                    if (operateListener != null) {
                        operateListener.onInvoiceApplied(orderId);
                    }
                }
            }
        });
    }

    public final OrderOperateModel createConfirmReceiptModel(boolean enabled) {
        // Callers pass the refunding state, so enabled true here means a refund is in progress;
        // confirmReceipt reads it back to show the blocking dialog instead of the confirmation.
        OrderOperateModel model = new OrderOperateModel();
        model.setTitle("确认收货");
        model.setVisible(true);
        model.setEnabled(enabled);
        model.setListener(view -> confirmReceipt(model, view));
        return model;
    }

    private void confirmReceipt(OrderOperateModel operateModel, View view) {
        // With the flag set the user only gets an explanation dialog and its exposure is tracked;
        // otherwise a confirmation dialog whose confirm button calls requestConfirmReceipt.
        trackClick(operateModel);
        if (operateModel.isEnabled()) {
            TradeDialog tradeDialog = new TradeDialog(getContext());
            tradeDialog.setTitleText("无法确认收货");
            tradeDialog.setMessageText("该订单存在退款中商品，无法确认收货，您可选择取消退款申请或等待售后完成。");
            tradeDialog.setConfirmText("我知道了");
            tradeDialog.setConfirmListener(this::onReceiptBlockedConfirmed);
            tradeDialog.show();
            track("无法确认收货弹窗-曝光量");
        } else {
            TradeDialog tradeDialog = new TradeDialog(getContext());
            tradeDialog.setTitleText("确认收货吗？");
            tradeDialog.setMessageText("请确认您已收到该订单货品，确认收货后商家将收到您支付的货款。");
            tradeDialog.setConfirmText("确定");
            tradeDialog.setCancelText("取消");
            tradeDialog.setCancelListener(this::onConfirmReceiptCancel);
            tradeDialog.setConfirmListener(this::onConfirmReceiptConfirm);
            tradeDialog.show();
        }
    }

    private void onReceiptBlockedConfirmed(View view) {
        track("无法确认收货弹窗-我知道了按钮点击");
    }

    private void onConfirmReceiptCancel(View view) {
        track("确认收货弹窗-取消按钮点击");
    }

    private void onConfirmReceiptConfirm(View view) {
        // The request is asynchronous, so the confirm event is tracked whatever the request's
        // outcome.
        requestConfirmReceipt();
        track("确认收货弹窗-确认按钮点击");
    }

    public final void requestConfirmReceipt() {
        // On success the listener hears onOrderReceived before loading is dismissed and the
        // success toast shows; on error loading is dismissed with no message.
        showLoading();
        OrderRequest orderRequest = new OrderRequest(getContext());
        orderRequest.receiveOrder(shopId, orderId, batchId, new NetworkRequestCallBack() {
            @Override
            public void onError(int i, String s) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Object o) {
                if (operateListener != null) {
                    operateListener.onOrderReceived(orderId);
                }
                dismissLoading();
                ToastUtil.showToast("收货成功");
            }
        });
    }

    public final OrderOperateModel createDeleteModel(boolean enabled) {
        // As with confirm receipt, the enabled flag carries the refunding state passed in by the
        // builders.
        OrderOperateModel model = new OrderOperateModel();
        model.setTitle("删除");
        model.setEnabled(enabled);
        model.setListener(view -> showDeleteOrderDialog(model, view));
        return model;
    }

    private void showDeleteOrderDialog(OrderOperateModel operateModel, View view) {
        // A set flag shows an explanation dialog with only an acknowledge button and no listener,
        // so nothing is requested or tracked from it; otherwise confirming calls deleteOrder.
        trackClick(operateModel);
        if (operateModel.isEnabled()) {
            TradeDialog tradeDialog = new TradeDialog(getContext());
            tradeDialog.setTitleText("无法删除订单");
            tradeDialog.setMessageText("该订单存在退款中商品，无法删除订单，您可选择取消退款申请或等待售后完成。");
            tradeDialog.setConfirmText("我知道了");
            tradeDialog.show();
        } else {
            TradeDialog tradeDialog = new TradeDialog(getContext());
            tradeDialog.setTitleText("确认删除订单？");
            tradeDialog.setCancelText("取消");
            tradeDialog.setCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    track("删除订单弹窗-取消按钮点击");
                }
            });
            tradeDialog.setConfirmText("删除");
            tradeDialog.setConfirmListener(this::deleteOrder);
            tradeDialog.show();
        }
    }

    private void deleteOrder(View view) {
        // Errors only dismiss the loading dialog with no toast; success reports onOrderDeleted.
        track("删除订单弹窗-删除按钮点击");
        OrderRequest orderRequest = new OrderRequest(getContext());
        showLoading();
        orderRequest.deleteOrder(batchId, orderId, new NetworkRequestCallBack() {
            @Override
            public void onError(int i, String s) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                if (operateListener != null) {
                    operateListener.onOrderDeleted(orderId);
                }
            }
        });
    }

    public final OrderOperateModel createViewInvoiceModel() {
        // Returned by createApplyInvoiceModel in place of the apply button once the invoice
        // applyStatus is 1.
        OrderOperateModel model = new OrderOperateModel();
        model.setTitle("查看开票");
        model.setListener(view -> openInvoiceDetail(model, view));
        return model;
    }

    private void openInvoiceDetail(OrderOperateModel operateModel, View view) {
        // Opens the invoice detail page under the INVOICE_LIST route without a result callback, so
        // nothing is reported back.
        trackClick(operateModel);
        BARouterModel routerModel = new BARouterModel("INVOICE_LIST");
        routerModel.setSubClass(InvoiceDetailActivity.class);
        routerModel.addParams("detailInfo", detailDataModel);
        BARouter.open(getContext(), routerModel);
    }

    public final OrderOperateModel createLogisticsModel() {
        OrderOperateModel model = new OrderOperateModel();
        model.setTitle("查看物流");
        model.setListener(view -> openLogistics(model, view));
        return model;
    }

    private void openLogistics(OrderOperateModel operateModel, View view) {
        // Passes ids, head image, address, orderState and seller info; any RESULT_OK from the
        // logistics page is reported as onOrderReceived without reading the returned intent.
        trackClick(operateModel);
        BARouterModel routerModel = new BARouterModel("ORDER_CENTER");
        routerModel.setSubClass(LogisticsActivity.class);
        routerModel.addParams("order_id", orderId);
        routerModel.addParams("shop_id", shopId);
        routerModel.addParams("batch_id", batchId);
        routerModel.addParams("head_url", headUrl);
        routerModel.addParams("address", address);
        routerModel.addParams("orderState", orderState);
        routerModel.addParams("seller_info", sellerInfo);
        BARouter.openWithCallback(getContext(), routerModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    if (operateListener != null) {
                        operateListener.onOrderReceived(orderId);
                    }
                }
            }
        });
    }

    public final OrderOperateModel createRemindDeliveryModel(boolean enabled) {
        // The enabled flag carries the refunding state; remindDelivery reads it to decide between
        // the blocking dialog and the request.
        OrderOperateModel model = new OrderOperateModel();
        model.setTitle("提醒发货");
        model.setEnabled(enabled);
        model.setListener(view -> remindDelivery(model, view));
        return model;
    }

    private void remindDelivery(OrderOperateModel operateModel, View view) {
        // With the flag clear, the notice request is sent at once with no confirmation step.
        trackClick(operateModel);
        if (operateModel.isEnabled()) {
            TradeDialog tradeDialog = new TradeDialog(getContext());
            tradeDialog.setTitleText("无法提醒发货");
            tradeDialog.setMessageText("该订单存在退款中商品，无法提醒发货，您可选择取消退款申请或等待售后完成。");
            tradeDialog.setConfirmText("我知道了");
            tradeDialog.setConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    track("无法提醒收货弹窗-我知道了按钮点击");
                }
            });
            tradeDialog.show();
        } else {
            showLoading();
            new OrderRequest(getContext()).sendOrderNotice(shopId, orderId, new NetworkRequestCallBack() {
                @Override
                public void onError(int i, String s) {
                    dismissLoading();
                    // Only error codes 4000, 4001 and 5000 show the server message; any other
                    // error code shows the same reminder-sent toast as success.
                    if (i == 4000 || i == 4001 || i == 5000) {
                        ToastUtil.showToast(s);
                    } else {
                        ToastUtil.showToast("提醒商家发货成功");
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    dismissLoading();
                    ToastUtil.showToast("提醒商家发货成功");
                }
            });
        }
    }

    private void openRefund(boolean disabled, OrderOperateModel operateModel, View view) {
        // The first parameter is the raw argument of createRefundModel, not the model's flag;
        // false returns before tracking, so a blocked refund tap records nothing.
        if (!disabled) {
            return;
        }
        trackClick(operateModel);
        BARouterModel routerModel = new BARouterModel("REFUND");
        routerModel.addParams("INTENT_AID", aid);
        BARouter.openWithCallback(getContext(), routerModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Any RESULT_OK from the refund page reports onRefundChanged.
                if (resultCode == Activity.RESULT_OK && operateListener != null) {
                    operateListener.onRefundChanged(orderId);
                }
            }
        });
    }

    /**
     * The setters only store values; taps read them later, so they may be called in any order
     * before the user taps.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOnOrderOperateListener(OnOrderOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public void setPayInfoModel(PayInfoModel payInfoModel) {
        this.payInfoModel = payInfoModel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSellerInfo(OrderSellerInfoModel sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public void setDetailDataModel(OrderDetailDataModel detailDataModel) {
        this.detailDataModel = detailDataModel;
    }

    public void openOrderDetailActivity() {
        BARouterModel routerModel = new BARouterModel("ORDER_CENTER");
        routerModel.setSubClass(OrderDetailActivity.class);
        routerModel.addParams("INTENT_A_ID", aid);
        BARouter.openWithCallback(getContext(), routerModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent intent) {
                if (resultCode == Activity.RESULT_OK && operateListener != null) {
                    // The detail page returns INTENT_RESULT_OPERATE: 1 reports closed, 2 received,
                    // 3 refund changed, 4 paid; the default 0 or any other value reports nothing,
                    // as does a result other than RESULT_OK.
                    int operate = intent.getIntExtra("INTENT_RESULT_OPERATE", 0);
                    if (operate == 1) {
                        operateListener.onOrderClosed(orderId);
                    } else if (operate == 2) {
                        operateListener.onOrderReceived(orderId);
                    } else if (operate == 3) {
                        operateListener.onRefundChanged(orderId);
                    } else if (operate == 4) {
                        operateListener.onOrderPaid(orderId);
                    }
                }

            }
        });
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    @Override
    public IRecycleView getItemRecycleView() {
        // Only in seller-fill-freight mode do items get the page id, a text size of 12 and the
        // dp-converted values passed to h; otherwise the item view keeps its own defaults.
        OrderOperateItemView view = new OrderOperateItemView(getContext());
        if (sellerFillFreight) {
            view.setPageId(pageId);
            view.setItemTextSize(12);
            view.h(ScreenUtil.dp2px(15.0f), ScreenUtil.dp2px(9.0f), ScreenUtil.dp2px(15.0f), ScreenUtil.dp2px(9.0f));
        }
        return view;
    }

    public void bindOperates(List<OrderOperateModel> operateModels) {
        // Null, empty and lists of up to three go to bindData unchanged. For five models A to E,
        // tempList copies A and B, and newList becomes the holder with sub-items A and B followed
        // by C, D, E, so four entries are bound. Any exception is caught and printed, not
        // rethrown.
        try {
            // 超过3个时，只保留最后3个，其余折叠进首位的更多按钮
            if (!ListUtil.isEmpty(operateModels) && operateModels.size() > 3) {
                // newList is a view over the tail of operateModels, so adding the holder through
                // it also inserts the holder into operateModels itself; tempList is filled before
                // that insert, so it holds only the folded models.
                List<OrderOperateModel> newList = operateModels.subList(operateModels.size() - 3, operateModels.size());
                List<OrderOperateModel> tempList = new ArrayList<>();
                tempList.addAll(operateModels.subList(0, operateModels.size() - 3));
                OrderOperateModel model = new OrderOperateModel();
                model.setSubItems(tempList);
                newList.add(0, model);
                bindData(newList);
            } else {
                bindData(operateModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public final void trackClick(OrderOperateModel operateModel) {
        // The event name is the button title plus a clicked suffix, so the delete button logs
        // 删除按钮点击; nothing is sent when pageId is empty.
        if (operateModel != null && !TextUtils.isEmpty(pageId)) {
            track(operateModel.getTitle() + "按钮点击");
        }
    }

    public final void track(String action) {
        // Both the action and pageId must be non-empty for an event to be sent.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(pageId)) {
            return;
        }
        TrackUtil.trackSensorsEvent(pageId, action);
    }

    /**
     * Requires the view's context to be a BaseFragActivity, otherwise the cast throws
     * ClassCastException; each request pairs it with dismissLoading in its callbacks.
     */
    public final void showLoading() {
        ((BaseFragActivity) getContext()).showLoading(null);
    }

    public final void dismissLoading() {
        ((BaseFragActivity) getContext()).dismissAlertDialog();
    }

    public void bindOrderState(int orderState, int refundStatus, boolean sellerFillFreight, OrderDetailModel detailModel) {
        // Both fields are stored before building because createPayModel, openLogistics and
        // getItemRecycleView read fields, not parameters.
        this.sellerFillFreight = sellerFillFreight;
        this.orderState = orderState;
        ArrayList<OrderOperateModel> operateList = null;
        // Only the order-level refund-in-progress status counts as refunding; it becomes the
        // enabled flag of the remind, confirm-receipt and delete buttons.
        final boolean onLineRefunding = OrderRefund.TUI_KUAN_ZHONG.isState(refundStatus);
        // An orderState that maps to no Order, or to a constant the switch does not list, leaves
        // operateList null, which bindOperates passes on to bindData.
        Order order = Order.getOrderByState(orderState);
        if (order != null) {
            switch (order) {
                case TO_BE_PAID:
                    operateList = buildToBePaidOperations(sellerFillFreight);
                    break;
                case TO_BE_DELIVERED:
                    operateList = buildToBeDeliveredOperations(sellerFillFreight, onLineRefunding, detailModel);
                    break;
                case TO_BE_RECEIVE:
                    operateList = buildToBeReceivedOperations(sellerFillFreight, onLineRefunding, detailModel);
                    break;
                case RECEIVED:
                    operateList = buildReceivedOperations(sellerFillFreight, onLineRefunding, detailModel);
                    break;
                case CLOSE:
                    operateList = buildClosedOperations(sellerFillFreight, onLineRefunding, detailModel);
                    break;
            }
            bindOperates(operateList);
        } else {
            bindOperates(null);
        }
    }

}
