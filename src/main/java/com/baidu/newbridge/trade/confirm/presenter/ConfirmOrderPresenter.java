/*
 * Drives the confirm-order screen by loading confirm data and submitting the order through a
 * ConfirmOrderRequest, then reporting back to a ConfirmOrderView. Loading uses either a dialog or
 * a full-page loading state, and only the page state shows an error screen. A successful submit
 * either opens the order detail after a short delay or starts payment. In the payment case, the
 * pay status picks which order-center tab to open. Both paths close the current activity after
 * routing.
 */
package com.baidu.newbridge.trade.confirm.presenter;

import android.content.Context;
import android.os.Handler;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.trade.confirm.model.ConfirmOrderListModel;
import com.baidu.newbridge.trade.confirm.model.SubmitOrderModel;
import com.baidu.newbridge.trade.confirm.request.ConfirmOrderRequest;
import com.baidu.newbridge.trade.confirm.view.ConfirmOrderView;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.ui.OrderDetailActivity;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.pay.OnPayListener;
import com.baidu.newbridge.utils.pay.PayManger;

public class ConfirmOrderPresenter implements BasePresenter {
    public ConfirmOrderRequest request;
    /**
     * Value of the submit page argument that skips payment and opens the new order's detail
     * instead.
     */
    private static final int PAGE_ORDER_DETAIL = 4;

    public ConfirmOrderPresenter(Context context) {
        request = new ConfirmOrderRequest(context);
    }

    public void loadConfirmOrder(boolean isDialog, final String params, final ConfirmOrderView view) {
        // A null request or view makes the call a no-op, and no loading UI is shown.
        if (request == null) {
            return;
        }
        if (view == null) {
            return;
        }
        if (isDialog) {
            view.showLoadDialog();
        } else {
            view.showPageLoadingView();
        }
        request.queryConfirmOrder(params, new NetworkRequestCallBack<ConfirmOrderListModel>() {
            @Override
            public void onSuccess(ConfirmOrderListModel confirmOrderListModel) {
                // A null model on success is not passed to the view. In dialog mode the dialog
                // simply closes; in page mode the error page is shown.
                if (confirmOrderListModel != null) {
                    view.onSuccess(confirmOrderListModel);
                }
                if (isDialog) {
                    view.dismissLoadDialog();
                } else {
                    if (confirmOrderListModel != null) {
                        view.setPageLoadingViewGone();
                    } else {
                        view.showPageErrorView();
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                // In dialog mode a failure only closes the dialog and leaves the current content;
                // page mode shows the error text.
                if (isDialog) {
                    view.dismissLoadDialog();
                } else {
                    view.showPageErrorView(errorMessage);
                }
            }
        });
    }

    public void submitOrder(String params, final String url, final int page, final ConfirmOrderView view) {
        if (request == null) {
            return;
        }
        if (view == null) {
            return;
        }
        view.showLoadDialog();
        request.submitOrder(params, new NetworkRequestCallBack<SubmitOrderModel>() {
            @Override
            public void onSuccess(SubmitOrderModel submitOrderModel) {
                if (submitOrderModel != null) {
                    view.dismissLoadDialog();
                    // Example: page 4 opens the detail for the returned aid, while any other page,
                    // such as 0, starts payment with the returned pay info.
                    if (page == PAGE_ORDER_DETAIL) {
                        openOrderDetail(submitOrderModel.getAid(), view);
                    } else {
                        PayManger payManger = new PayManger();
                        payManger.startPay(view.getViewContext(),
                                submitOrderModel.getPayInfo(),
                                new OnPayListener() {
                                    @Override
                                    public void onPayResult(int status) {
                                        navigateToOrderCenter(status, view);
                                    }
                                });
                    }
                } else {
                    // A null result is routed through onError with code -1, so the view hears
                    // about it the same way as any other submit error.
                    onError(-1, "数据异常");
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onFailure(msg);
                view.onSubmitError(code, msg);
            }
        });
    }

    public final void navigateToOrderCenter(int status, ConfirmOrderView view) {
        BARouterModel model = new BARouterModel("ORDER_CENTER");
        // Status 0 opens the to-be-delivered tab, and any other status, for example 1 or -1, opens
        // the to-be-paid tab. The activity is closed only after the router call.
        if (status == 0) {
            model.setSubModule(Order.TO_BE_DELIVERED.getTag());
        } else {
            model.setSubModule(Order.TO_BE_PAID.getTag());
        }
        BARouter.open(view.getViewContext(), model);
        view.closeActivity();
    }

    /**
     * 订单详情
     */
    public final void openOrderDetail(final String aid, final ConfirmOrderView view) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The route opens 500 ms later, and then the activity closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BARouterModel orderCenterModel = new BARouterModel("ORDER_CENTER");
                orderCenterModel.setSubClass(OrderDetailActivity.class);
                orderCenterModel.addParams("INTENT_A_ID", aid);
                BARouter.open(view.getViewContext(), orderCenterModel);
                view.closeActivity();
            }
        }, 500);
    }
}
