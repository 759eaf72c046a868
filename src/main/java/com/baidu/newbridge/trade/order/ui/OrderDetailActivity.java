/*
 * Loads one order by the id in "INTENT_A_ID" and fills the head, address, goods, order-info,
 * seller and action views with it. onErrorRetry starts each load, and the refund, receipt and
 * invoice actions call it again to refresh the page. Each action stores a code in operateResult,
 * which onBackPressed hands back to the caller under "INTENT_RESULT_OPERATE". After paying or
 * closing, a page opened from a scan reloads, and any other page closes.
 */
package com.baidu.newbridge.trade.order.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.trade.base.BaseTradeActivity;
import com.baidu.newbridge.trade.confirm.view.AddressView;
import com.baidu.newbridge.trade.confirm.view.ConfirmOrderAgreementView;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.model.OrderDetailAddressModel;
import com.baidu.newbridge.trade.order.model.OrderDetailDataModel;
import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.trade.order.view.OnOrderOperateListener;
import com.baidu.newbridge.trade.order.view.OnRefundListener;
import com.baidu.newbridge.trade.order.view.OnTimeListener;
import com.baidu.newbridge.trade.order.view.OrderDetailGoodsInfoView;
import com.baidu.newbridge.trade.order.view.OrderDetailHeadView;
import com.baidu.newbridge.trade.order.view.OrderDetailOrderInfoView;
import com.baidu.newbridge.trade.order.view.OrderDetailSellerInfoView;
import com.baidu.newbridge.trade.order.view.OrderOperateView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class OrderDetailActivity extends BaseTradeActivity {

    public ScrollView scrollView;
    public OrderDetailHeadView headView;
    public AddressView addressView;
    public OrderDetailGoodsInfoView goodsInfoView;
    public OrderDetailOrderInfoView orderInfoView;
    public OrderDetailSellerInfoView sellerInfoView;
    public OrderOperateView operateView;
    public ConfirmOrderAgreementView agreementView;
    /**
     * Only read in bindOrderStatus: when true, a to-be-received order shows a payment-done message
     * instead of the auto-confirm countdown.
     */
    public boolean paid;
    /**
     * 1 closed, 2 received, 3 refund, 4 paid. 0 means nothing was done, and no result is set.
     */
    public int operateResult;
    /**
     * Counts loads that returned incomplete data; it is never reset here, so the limit covers
     * every reload for the life of the activity.
     */
    public int retryCount = 1;
    /**
     * Read from "INTENT_FROM_SCAN"; it decides whether paying or closing reloads the page or
     * closes it.
     */
    public boolean fromScan;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initContentView() {
        setTitleText("订单详情");
        headView = findViewById(R.id.head_view);
        scrollView = findViewById(R.id.scroll_view);
        addressView = findViewById(R.id.address_view);
        goodsInfoView = findViewById(R.id.goods_info);
        orderInfoView = findViewById(R.id.order_info);
        sellerInfoView = findViewById(R.id.seller_info);
        operateView = findViewById(R.id.operate_view);
        agreementView = findViewById(R.id.agreement_view);
        agreementView.setPage(1);
        operateView.setPageId("order_detail");
        // A refund reloads the page and records result code 3.
        goodsInfoView.setOnRefundListener(new OnRefundListener() {
            @Override
            public void onRefund() {
                onErrorRetry();
                operateResult = 3;
            }
        });
        fromScan = getBoolean("INTENT_FROM_SCAN");
    }

    @Override
    public void onErrorRetry() {
        // Without an order id the page finishes; otherwise the goods view gets the id before the
        // request is sent.
        String orderId = getString("INTENT_A_ID");
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        goodsInfoView.setAid(orderId);
        loadOrderDetail(orderId);
    }

    public final void loadOrderDetail(final String orderId) {
        // The loading view is shown again on every call, including the automatic retries.
        showPageLoadingView();
        OrderRequest orderRequest = new OrderRequest(this);
        orderRequest.getOrderDetail(orderId, new NetworkRequestCallBack<OrderDetailDataModel>() {
            @Override
            public void onSuccess(OrderDetailDataModel result) {
                // A null response shows the error view with "服务异常".
                if (result == null) {
                    showPageErrorView("服务异常");
                    setPageLoadingViewGone();
                    return;
                }
                // 详情或商品为空时重新请求，最多重试3次
                if (result.getOrderDetail() == null || ListUtil.isEmpty(result.getOrderDetail().getSkus())) {
                    // Trace: retryCount 1, 2 and 3 each pass the check and trigger another load,
                    // so at most three extra requests are made; at 4 the loading view is hidden.
                    if (retryCount <= 3) {
                        retryCount += 1;
                        loadOrderDetail(orderId);
                    } else {
                        // Once the retries are used up, the page shows neither data nor an error
                        // view.
                        setPageLoadingViewGone();
                    }
                    return;
                }
                setPageLoadingViewGone();
                bindOrderDetail(result);
            }

            @Override
            public void onError(int errNo, String errMsg) {
                // A request error shows the server message and does not touch retryCount.
                showPageErrorView(errMsg);
            }
        });
    }

    public final void bindOrderDetail(final OrderDetailDataModel dataModel) {
        // Each bind scrolls back to the top, because the same views are rebound after every
        // reload.
        scrollView.scrollTo(0, 0);
        OrderDetailModel detailModel = dataModel.getOrderDetail();
        if (detailModel == null) {
            return;
        }
        // The agreement is shown only when getIsReadAgreement returns 0.
        agreementView.setAgreementVisibility(detailModel.getIsReadAgreement() == 0);
        bindOrderStatus(detailModel);
        OrderDetailAddressModel addressModel = detailModel.getAddressInfo();
        if (addressModel != null) {
            String address = addressModel.getAddressText();
            addressView.showAddress(addressModel.getUserName(), addressModel.getMobile(), address);
        }
        // Address editing is disabled on the detail page.
        addressView.setClickable(false);
        goodsInfoView.bindData(detailModel, dataModel.getSellerInfo());
        orderInfoView.setData(detailModel, dataModel.getSellerInfo());
        sellerInfoView.setData(dataModel.getSellerInfo());
        operateView.setBatchId(String.valueOf(detailModel.getBatchId()));
        operateView.setOrderId(String.valueOf(detailModel.getOrderId()));
        operateView.setAmount(detailModel.getPayAmountRaw());
        operateView.setUcid(detailModel.getShop().getUcId());
        operateView.setDetailDataModel(dataModel);
        operateView.setShopId(String.valueOf(detailModel.getShop().getShopId()));
        operateView.setAid(getString("INTENT_A_ID"));
        operateView.setPayInfoModel(detailModel.getPayInfo());
        List<OrderSkusModel> skuList = detailModel.getSkus();
        if (!ListUtil.isEmpty(skuList)) {
            // Only the first SKU supplies the image, the head image and the scene for the action
            // view.
            OrderSkusModel skusModel = skuList.get(0);
            if (skusModel != null) {
                operateView.setImageUrl(skusModel.getImage());
                operateView.setHeadUrl(skusModel.getImage());
                operateView.setScene(skusModel.getScene());
            }
        }
        operateView.bindOrderState(detailModel.getOrderStatus(), detailModel.getRefundStatus(), true, detailModel);
        // The listener is replaced on every bind, so it always acts on the latest data.
        operateView.setOnOrderOperateListener(new OnOrderOperateListener() {
            @Override
            public void onOrderPaid(String orderId) {
                // Payment records code 4; a page opened from a scan reloads to show the new state,
                // and any other page closes.
                operateResult = 4;
                if (fromScan) {
                    onErrorRetry();
                } else {
                    closeActivity();
                }
            }

            @Override
            public void onOrderReceived(String orderId) {
                // Confirming receipt reloads the page and records code 2.
                onErrorRetry();
                operateResult = 2;
            }

            @Override
            public void onInvoiceApplied(String orderType) {
                onErrorRetry();
            }

            @Override
            public void onOrderClosed(String orderId) {
                // Closing the order records code 1, then reloads or closes the page like a payment
                // does.
                operateResult = 1;
                if (fromScan) {
                    onErrorRetry();
                } else {
                    closeActivity();
                }
            }

            @Override
            public boolean canOperate(String orderId) {
                // Every operation is allowed only after the agreement has been accepted.
                return agreementView.isAgreed();
            }
        });
    }

    public final void bindOrderStatus(OrderDetailModel detailModel) {
        if (Order.TO_BE_PAID.isState(detailModel.getOrderStatus())) {
            // The remaining time is the deadline minus now, in milliseconds: a close date 60000 ms
            // ahead gives a 60-second countdown. A deadline that has already passed yields a
            // negative value, which is passed on as it is.
            long time = detailModel.getAutoClosedDate() - System.currentTimeMillis();
            headView.setOnTimeListener(new OnTimeListener() {
                @Override
                public void onCountdownTick() {
                    ToastUtil.showToast("当前订单状态异常，请联系商家解决");
                }

                @Override
                public void onCountdownFinish() {
                    ToastUtil.showToast("当前订单状态异常，请关闭交易后重新提交");
                }
            });
            headView.startCountdown("后，系统将关闭交易", time);
        } else if (Order.TO_BE_RECEIVE.isState(detailModel.getOrderStatus())) {
            // When paid is true the head shows a payment-done message with its icon and no
            // countdown; otherwise it counts down to auto-confirm without the icon.
            if (paid) {
                headView.setDescStr("您已完成付款");
                headView.setIconVisible(true);
            } else {
                long time = detailModel.getAutoConfirmDate() - System.currentTimeMillis();
                headView.setIconVisible(false);
                headView.setOnTimeListener(new OnTimeListener() {
                    @Override
                    public void onCountdownTick() {
                        ToastUtil.showToast("若您已收到货品并无其他问题，可主动确认收货；若有退款中商品请先等待退款流程结束");
                    }

                    @Override
                    public void onCountdownFinish() {
                        ToastUtil.showToast("若您已收到货品并无其他问题，可主动确认收货；若有退款中商品请先等待退款流程结束");
                    }
                });
                headView.startCountdown("后，系统将自动确认收货", time);
            }
        }
        // The status title is set for every state; states other than to-be-paid and to-be-received
        // get only the title.
        headView.setTitle(detailModel.getOrderStatusText());
    }

    @Override
    public void init() {
        super.init();
        setTrackingName("order_detail");
    }

    @Override
    public void onBackPressed() {
        // A result is set only when an operation happened; code 0 leaves the activity's result
        // unset.
        if (operateResult != 0) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_RESULT_OPERATE", operateResult);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
