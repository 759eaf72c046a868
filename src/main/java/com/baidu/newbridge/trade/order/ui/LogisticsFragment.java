/*
 * Shows one shipment package of an order in one of three layouts, chosen by the package's delivery
 * mode: self pickup, freight, or a courier tracking list. initFragment reads the package, the
 * seller info and the order state from the arguments. It parses the package's JSON data into
 * tracking entries and then reveals the matching layout. The freight layout has a chat button that
 * runs two chained procedures: the first fetches an ABDR token, and the second trades it, with the
 * seller details, for a chat token that opens the chat page. Both procedures read abdrRequest,
 * sellerRequest and sellerInfo from the fragment, so they depend on initExpressLayout having
 * created the two requests.
 */
package com.baidu.newbridge.trade.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.aipurchase.buyer.R;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseFragment;
import com.baidu.newbridge.detail.request.ABDRRequest;
import com.baidu.newbridge.seller.model.SellerDetailChatModel;
import com.baidu.newbridge.seller.request.SellerRequest;
import com.baidu.newbridge.trade.confirm.view.CostumeTextView;
import com.baidu.newbridge.trade.order.adapter.LogisticsAdapter;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.model.LogisticInfoModel;
import com.baidu.newbridge.trade.order.model.LogisticsDetailInfoModel;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.router.WebViewRouter;
import com.baidu.newbridge.utils.router.model.WebRouterModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class LogisticsFragment extends LoadingBaseFragment {
    public LogisticsAdapter adapter;
    public ListView logisticsListView;
    public CostumeTextView companyNameText;
    public CostumeTextView orderIdText;
    public TextView copyOrderIdText;
    /**
     * Package passed under "logistics_info"; when it is absent, initFragment reveals none of the
     * three layouts.
     */
    public LogisticInfoModel.ExpressPackagesBean expressPackage;
    /**
     * Tracking entries parsed from logisticsData; the courier layout only fills its list when this
     * is non-null.
     */
    public List<LogisticsDetailInfoModel> logisticsDetails;
    public String logisticsData;
    /**
     * Both request objects are created only in initExpressLayout, which is the only layout that
     * offers chat.
     */
    public ABDRRequest abdrRequest;
    public SellerRequest sellerRequest;
    public OrderSellerInfoModel sellerInfo;
    /**
     * Raw state read with Bundle.getInt, so a missing key gives 0; it only decides which pickup
     * tips and buttons show.
     */
    public int orderState;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_logistics;
    }

    @Override
    public void initFragment() {
        setTitleBarGone();
        // Without arguments no layout is made visible and the fragment keeps its bare layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            expressPackage = (LogisticInfoModel.ExpressPackagesBean) bundle.getSerializable("logistics_info");
            sellerInfo = (OrderSellerInfoModel) bundle.getSerializable("seller_info");
            orderState = bundle.getInt("orderState");
            if (expressPackage != null) {
                logisticsData = expressPackage.getData();
                // The package data is a JSON array string; the anonymous TypeToken carries the
                // generic List type so Gson builds LogisticsDetailInfoModel items rather than
                // plain maps.
                logisticsDetails = (List<LogisticsDetailInfoModel>) GsonHelper
                        .fromJson(logisticsData, new TypeToken<List<LogisticsDetailInfoModel>>() {
                        }.getType());
                // Mode 1 selects pickup and 2 selects freight; every other value, for example 0 or
                // 3, falls through to the courier tracking list.
                if (expressPackage.getDeliverMode() == 1) {
                    // 自提
                    initPickupLayout();
                } else if (expressPackage.getDeliverMode() == 2) {
                    //货运
                    initExpressLayout();
                } else {
                    initLogisticsLayout();
                }
            }
        }
    }

    /**
     * Creates the two request objects before anything else, because the chat procedures started
     * from this layout call them. The info line shows the tracking number and the remark shows the
     * express name, or "无" when that name is empty.
     */
    public final void initExpressLayout() {
        abdrRequest = new ABDRRequest(mActivity);
        sellerRequest = new SellerRequest(mActivity);
        ((RelativeLayout) findViewById(R.id.huo_yun_layout)).setVisibility(View.VISIBLE);
        final TextView infoTv = (TextView) findViewById(R.id.info_tv);
        final TextView remarkTv = (TextView) findViewById(R.id.bei_zhu_tv);
        final TextView imTv = (TextView) findViewById(R.id.im_tv);
        infoTv.setText(expressPackage.getTrackingNumber());
        remarkTv.setText(TextUtils.isEmpty(expressPackage.getExpressName()) ? "无" : expressPackage.getExpressName());
        imTv.setOnClickListener(v -> onChatClicked(v));
    }

    /**
     * 自提
     */
    public final void initPickupLayout() {
        ((RelativeLayout) findViewById(R.id.zi_ti_layout)).setVisibility(View.VISIBLE);
        final TextView tipTv = (TextView) findViewById(R.id.tip_tv);
        final TextView tipTv2 = (TextView) findViewById(R.id.receive_tip_tv);
        final TextView sureTv = (TextView) findViewById(R.id.sure_tv);
        // A state that maps to RECEIVED hides the confirm button and the pickup tip and shows the
        // received tip; every other state shows the opposite pair.
        if (Order.getOrderByState(orderState) == Order.RECEIVED) {
            sureTv.setVisibility(View.GONE);
            tipTv.setVisibility(View.GONE);
            tipTv2.setVisibility(View.VISIBLE);
        } else {
            sureTv.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.VISIBLE);
            tipTv2.setVisibility(View.GONE);
        }
        // Confirm casts mActivity to LogisticsActivity, so this fragment must be hosted by that
        // activity for the click to work.
        sureTv.setOnClickListener(v -> onConfirmClicked(v));
    }

    /**
     * 快递
     */
    public final void initLogisticsLayout() {
        ((ConstraintLayout) findViewById(R.id.info_layout)).setVisibility(View.VISIBLE);
        logisticsListView = (ListView) findViewById(R.id.logistics_listView);
        logisticsListView.setVisibility(View.VISIBLE);
        companyNameText = (CostumeTextView) findViewById(R.id.logistics_company_name);
        orderIdText = (CostumeTextView) findViewById(R.id.logistics_order_id);
        copyOrderIdText = (TextView) findViewById(R.id.logistics_copy_order_id);
        // The adapter starts with no items and is filled below only when parsing produced a list.
        adapter = new LogisticsAdapter(mActivity, null);
        logisticsListView.setAdapter(adapter);
        if (expressPackage != null) {
            companyNameText.setRightText(expressPackage.getExpressName());
            orderIdText.setRightText(expressPackage.getTrackingNumber());
        }
        if (logisticsDetails != null) {
            adapter.setItems(logisticsDetails);
        }
        // Copying uses the text on the right side of orderIdText, which is the tracking number set
        // just above.
        copyOrderIdText.setOnClickListener(v -> onCopyOrderIdClicked(v));
    }

    @Override
    public void intData() {

    }

    /**
     * Reads orderIdText, which only initLogisticsLayout assigns, then shows a toast and records a
     * tracking event under "logistics_info".
     */
    private void onCopyOrderIdClicked(View view) {
        StringUtil.copyText(mActivity, orderIdText.getRightText());
        ToastUtil.showToast("复制成功");
        TrackUtil.trackSensorsEvent("logistics_info", "复制单号点击");
    }

    /**
     * 确认收货
     */
    private void onConfirmClicked(View view) {
        ((LogisticsActivity) mActivity).confirmReceived();
    }

    /**
     * On success the chain's result is the chat token string for openChatPage; on failure the
     * message string from whichever step failed is shown as a toast.
     */
    private void onChatClicked(View view) {
        runChatProcedure(new OnProcedureListener() {
            @Override
            public void onSuccess(Object result) {
                openChatPage((String) result);
            }

            @Override
            public void onFail(Object msg) {
                ToastUtil.showToast((String) msg);
            }
        });
    }

    /**
     * sellerInfo is the starting data, and the steps run in the order they are added.
     * GetChatTokenProcedure treats its input as the ABDR token, so swapping the two addProcedure
     * calls would hand it the seller model instead.
     */
    public final void runChatProcedure(OnProcedureListener onProcedureListener) {
        ProcedureManger procedureManger = new ProcedureManger();
        procedureManger.setData(sellerInfo);
        procedureManger.addProcedure(new GetABDRToken());
        procedureManger.addProcedure(new GetChatTokenProcedure());
        procedureManger.setListener(onProcedureListener);
        procedureManger.start();
    }

    /**
     * Routes to the native module "/communicate/detail" with the chat token as its only parameter,
     * named "token".
     */
    public final void openChatPage(String token) {
        WebViewRouter route = new WebViewRouter();
        WebRouterModel model = new WebRouterModel();
        model.setNaModule("/communicate/detail");
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        model.setParamsMap(paramMap);
        route.route(mActivity, model);
    }

    /**
     * 获取ABDR Token
     */
    public class GetABDRToken extends Procedure {
        /**
         * First step: ignores its input and requests an ABDR token. Success completes the step
         * with the token string; failure fails it with the error text, which reaches the
         * listener's onFail.
         */
        @Override
        public void execute(Object data) {
            abdrRequest.requestAbdr(new NetworkRequestCallBack<String>() {
                @Override
                public void onFailure(String error) {
                    GetABDRToken.this.fail(error);
                }

                @Override
                public void onSuccess(String result) {
                    GetABDRToken.this.complete(result);
                }
            });
        }
    }

    /**
     * 获取聊天Token
     */
    public class GetChatTokenProcedure extends Procedure {
        /**
         * Second step: its input is the first step's token. An empty token fails with "服务异常"
         * before any request is sent.
         */
        @Override
        public void execute(Object data) {
            String abToken = (String) data;
            if (TextUtils.isEmpty(abToken)) {
                fail("服务异常");
                return;
            }
            // With no seller info this step fails the chain with "服务异常".
            if (sellerInfo == null) {
                fail("服务异常");
                return;
            }
            // The seller's cpaMember and xzhId are sent as strings through String.valueOf, and the
            // contact info is sent as it is.
            sellerRequest.requestChat(abToken, String.valueOf(sellerInfo.getCpaMember()),
                    String.valueOf(sellerInfo.getXzhId()), sellerInfo.getContactInfo(), new NetworkRequestCallBack<SellerDetailChatModel>() {
                        @Override
                        public void onFailure(String error) {
                            GetChatTokenProcedure.this.fail(error);
                        }

                        @Override
                        public void onSuccess(SellerDetailChatModel result) {
                            // A null response counts as a failure; otherwise the model's token
                            // becomes the chain's result without any further check.
                            if (result == null) {
                                GetChatTokenProcedure.this.fail("服务异常");
                                return;
                            }
                            GetChatTokenProcedure.this.complete(result.getToken());
                        }
                    });
        }
    }
}
