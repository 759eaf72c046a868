/*
 * Shows a customer-service button on a seller page and opens a chat page once a chat token is
 * known. runTokenProcedure gets the token in two steps: GetABDRToken requests an ABDR string, then
 * GetChatTokenProcedure uses that string and the seller's entity info to request the chat token.
 * setData runs this chain first to decide whether the button shows and to cache the token. A click
 * then requires login, reuses the cached token or runs the chain again, and routes to the chat
 * module. The shared token field links these paths, and detailModel must be set through setData
 * before any chain runs, because the chat step reads it.
 */
package com.baidu.newbridge.seller.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.detail.request.ABDRRequest;
import com.baidu.newbridge.detail.view.base.OnGoodsDetailCSListener;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.seller.model.SellerDetailChatModel;
import com.baidu.newbridge.seller.model.SellerDetailModel;
import com.baidu.newbridge.seller.request.SellerRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.router.WebViewRouter;
import com.baidu.newbridge.utils.router.model.WebRouterModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.HashMap;

public class SellerDetailCSView extends LinearLayout {

    /**
     * Width in pixels (40dp), shared by the icon and the label so the two line up in one column.
     */
    public int buttonWidth;
    public SellerDetailModel detailModel;
    /**
     * Chat token cached by setData or connectCustomerService; an empty value makes the next click
     * fetch it again.
     */
    public String token;
    public SellerRequest sellerRequest;
    public ABDRRequest abdrRequest;

    public SellerDetailCSView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SellerDetailCSView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the vertical, centered icon-over-label layout and wires the click; both request
     * helpers are created here so the procedures can use them later.
     */
    public final void initView(Context context) {
        abdrRequest = new ABDRRequest(context);
        sellerRequest = new SellerRequest(context);
        buttonWidth = ScreenUtil.dp2px(context, 40);
        setBackgroundResource(R.drawable.bg_selector_label_item);
        setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        addView(createIconView());
        addView(createTextView());
        setOnClickListener(view -> onCustomerServiceClick(context, view));
    }

    public final ImageView createIconView() {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(buttonWidth,
                ScreenUtil.dp2px(getContext(), 16));
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.icon_search_msg);
        return imageView;
    }

    public final TextView createTextView() {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(buttonWidth, LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setText("客服");
        tv.setTextColor(getResources().getColor(R.color.color_555555));
        tv.setTextSize(12f);
        tv.setPadding(0, ScreenUtil.dp2px(getContext(), 2), 0, 0);
        return tv;
    }

    /**
     * Logged-out users go through the login route and continue in onLoginResult; logged-in users
     * connect at once. The tracking parameter is "1" or "0" from the login state read after this
     * branch.
     */
    private void onCustomerServiceClick(Context context, View view) {
        if (!AccountUtils.getInstance().isLoginValid()) {
            ModuleHandler.startLoginRoute(context, null, this::onLoginResult);
        } else {
            connectCustomerService();
        }
        TrackUtil.trackEventWithParam("app_40007", "shop_customer_service",
                "login", AccountUtils.getInstance().isLoginValid() ? "1" : "0");
        TrackUtil.trackSensorsEvent("shop_detail", "客服按钮点击");
    }

    /**
     * Only a valid login goes on to connectCustomerService; a cancelled login stops here.
     */
    private void onLoginResult(int resultCode, Intent data) {
        if (!AccountUtils.getInstance().isLoginValid()) {
            return;
        }
        connectCustomerService();
    }


    /**
     * Stores the model first because runTokenProcedure hands it to the procedure manager. Both
     * outcomes notify the listener; a failure hides the button, while success caches the token and
     * shows the button.
     */
    public void setData(SellerDetailModel detailModel, OnGoodsDetailCSListener listener) {
        this.detailModel = detailModel;
        runTokenProcedure(new OnProcedureListener() {
            @Override
            public void onFail(Object data) {
                listener.onCsClick();
                setVisibility(GONE);
            }

            @Override
            public void onSuccess(Object data) {
                listener.onCsClick();
                token = (String) data;
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * With no cached token the chain runs again behind a loading indicator; this cast requires the
     * view's context to be a BaseFragActivity, otherwise it throws ClassCastException.
     */
    public final void connectCustomerService() {
        if (TextUtils.isEmpty(token)) {
            BaseFragActivity activity = (BaseFragActivity) getContext();
            runTokenProcedure(new OnProcedureListener() {
                @Override
                public void onFail(Object data) {
                    // A null failure payload falls back to a fixed no-network message.
                    String message = data != null ? data.toString() : "当前没有网络连接，请连接后重试";
                    ToastUtil.showToast(message);
                    activity.dismissAlertDialog();
                    // The button is hidden after a failed fetch, so it cannot be tapped again on
                    // this page.
                    setVisibility(GONE);
                }

                @Override
                public void onStart() {
                    activity.showLoading(null);
                }

                @Override
                public void onSuccess(Object data) {
                    activity.dismissAlertDialog();
                    token = (String) data;
                    // The fresh token is cached, so later clicks skip the fetch.
                    openChatPage();
                }
            });
        } else {
            openChatPage();
        }
    }

    /**
     * Opens the native chat module with the token as its only parameter; an empty token makes this
     * a no-op.
     */
    public final void openChatPage() {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        WebViewRouter webViewRouter = new WebViewRouter();
        WebRouterModel webRouterModel = new WebRouterModel();
        webRouterModel.setNaModule("/communicate/detail");
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        webRouterModel.setParamsMap(params);

        webViewRouter.route(getContext(), webRouterModel);
    }

    /**
     * Each call builds a new manager and adds the ABDR step before the chat step, because the chat
     * step expects the ABDR string as its input. The listener receives the final outcome, and
     * callers cast a success value to the token string.
     */
    public final void runTokenProcedure(OnProcedureListener listener) {
        ProcedureManger procedureManger = new ProcedureManger();
        procedureManger.setData(detailModel);
        procedureManger.addProcedure(new GetABDRToken());
        procedureManger.addProcedure(new GetChatTokenProcedure());
        procedureManger.setListener(listener);
        procedureManger.start();
    }

    public class GetChatTokenProcedure extends Procedure {

        @Override
        public void execute(Object data) {
            // The input is the value completed by the previous step, here the ABDR string.
            String abdr = (String) data;
            // An empty ABDR string fails the chain without a network call.
            if (TextUtils.isEmpty(abdr)) {
                fail("服务异常");
                return;
            }
            SellerDetailModel detailModel = (SellerDetailModel) getData();
            // cpaMember and xzhid are sent as strings through String.valueOf; the entity info must
            // be non-null here, since it is dereferenced without a check.
            sellerRequest.requestChat(abdr,
                    String.valueOf(detailModel.getEntInfo().getCpaMember()),
                    String.valueOf(detailModel.getEntInfo().getXzhid()),
                    detailModel.getEntInfo().getContactInfo(),
                    new NetworkRequestCallBack<SellerDetailChatModel>() {
                        @Override
                        public void onFailure(String msg) {
                            fail(msg);
                        }

                        @Override
                        public void onSuccess(SellerDetailChatModel sellerDetailChatModel) {
                            // A null response body is treated as a failure, so only a parsed
                            // response reaches complete and passes its token on.
                            if (sellerDetailChatModel == null) {
                                fail("服务异常");
                                return;
                            }
                            complete(sellerDetailChatModel.getToken());
                        }
                    }
            );
        }
    }

    public class GetABDRToken extends Procedure {

        @Override
        public void execute(Object data) {
            // Ignores its input and completes with the raw ABDR string, which becomes the next
            // step's input.
            abdrRequest.requestAbdr(new NetworkRequestCallBack<String>() {
                @Override
                public void onFailure(String msg) {
                    fail(msg);
                }

                @Override
                public void onSuccess(String s) {
                    complete(s);
                }
            });
        }
    }

}
