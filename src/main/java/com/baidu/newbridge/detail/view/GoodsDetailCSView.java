/*
 * Provides the product page's customer-service button: a column with a chat icon above a label,
 * which opens a chat page once a chat token is available. The token comes from a two-step chain
 * run by ProcedureManger. GetABDRToken fetches an abdr string, and GetChatTokenProcedure exchanges
 * it, together with the product, for the chat token. setData starts the chain early and caches the
 * result in token. A click reuses the cached token or, while it is empty, reruns the chain with a
 * loading indicator before openChat routes to the chat module.
 */
package com.baidu.newbridge.detail.view;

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
import com.baidu.newbridge.detail.model.GoodsDetailChatModel;
import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.request.ABDRRequest;
import com.baidu.newbridge.detail.request.GoodsDetailRequest;
import com.baidu.newbridge.detail.view.base.OnGoodsDetailCSListener;
import com.baidu.newbridge.login.listener.LoginListener;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.router.WebViewRouter;
import com.baidu.newbridge.utils.router.model.WebRouterModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.HashMap;

/**
 * @Description 商详客服按钮
 */
public class GoodsDetailCSView extends LinearLayout {
    /**
     * Pixel width shared by the icon and the label, set from 50dp in init before either child is
     * built.
     */
    public int itemWidth;
    public GoodsDetailModel goodsDetail;
    public GoodsDetailRequest request;
    public ABDRRequest abdrRequest;
    public LoginListener loginListener;
    /**
     * Chat token from the last successful chain; while it is empty or null, connectCs fetches it
     * again.
     */
    public String token;

    public GoodsDetailCSView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailCSView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs once the login route returns. Still logged out, e.g. after a cancelled login, it does
     * nothing; otherwise it connects, then notifies the listener.
     */
    private void onLoginResult(int requestCode, Intent data) {
        if (!AccountUtils.getInstance().isLoggedIn()) {
            return;
        }
        connectCs();
        if (loginListener != null) {
            loginListener.onLogin();
        }
    }

    /**
     * Logged-out users go through the login route, whose callback connects only if login
     * succeeded; logged-in users connect at once. The login flag in the second event is read when
     * the click is handled, so it records the state at that moment.
     */
    private void onCsClick(Context context, View view) {
        if (!AccountUtils.getInstance().isLoggedIn()) {
            ModuleHandler.startLoginRoute(context, null, (requestCode, data) -> onLoginResult(requestCode, data));
        } else {
            connectCs();
        }

        TrackUtil.trackSensorsEvent("product_detail", "客服按钮点击");

        TrackUtil.trackEventWithParam("app_40006", "goods_customer_service", "login",
                AccountUtils.getInstance().isLoggedIn() ? "1" : "0");
    }

    public final ImageView createIconView() {
        ImageView icon = new ImageView(getContext());
        int height = ScreenUtil.dip2px(getContext(), 20);
        icon.setLayoutParams(new LayoutParams(itemWidth, height));
        icon.setImageResource(R.drawable.icon_goods_detail_msg);
        return icon;
    }

    public final TextView createTextView() {
        TextView tx = new TextView(getContext());
        tx.setLayoutParams(new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
        tx.setGravity(Gravity.CENTER);
        tx.setText("客服");
        tx.setTextColor(getResources().getColor(R.color.color_555555));
        tx.setTextSize(9);
        tx.setPadding(0, ScreenUtil.dip2px(getContext(), 2), 0, 0);
        return tx;
    }

    public final void init(Context context) {
        abdrRequest = new ABDRRequest(context);
        request = new GoodsDetailRequest(context);
        this.itemWidth = ScreenUtil.dip2px(context, 50);
        setLayoutParams(new ViewGroup.LayoutParams(0, -1));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(createIconView());
        addView(createTextView());

        setOnClickListener(view -> onCsClick(context, view));
    }

    /**
     * A null seller info or a hasIm other than 1 hides the button. The token chain starts in both
     * cases, so a later tap can often open the chat without waiting. The listener is called here
     * and again when the chain ends.
     */
    public void setData(GoodsDetailModel detailModel, OnGoodsDetailCSListener listener) {
        this.goodsDetail = detailModel;
        if (detailModel.getSellerInfo() == null || detailModel.getSellerInfo().getHasIm() != 1) {
            listener.onCsClick();
            setVisibility(GONE);
        } else {
            listener.onCsClick();
            setVisibility(VISIBLE);
        }

        startTokenProcedure(new OnProcedureListener() {
            @Override
            public void onFail(Object msg) {
                listener.onCsClick();
            }

            @Override
            public void onSuccess(Object token) {
                listener.onCsClick();
                GoodsDetailCSView.this.token = (String) token;
            }
        });
    }

    /**
     * A new manager is built on each call and given goodsDetail, which GetChatTokenProcedure reads
     * back through getData. setData must therefore run before any chain starts. The procedures are
     * added in chain order: the second reads its input as the abdr string.
     */
    public final void startTokenProcedure(OnProcedureListener callback) {
        ProcedureManger manger = new ProcedureManger();
        manger.setData(goodsDetail);
        manger.addProcedure(new GetABDRToken());
        manger.addProcedure(new GetChatTokenProcedure());
        manger.setListener(callback);
        manger.start();
    }

    /**
     * A cached token skips the network and opens the chat directly. Otherwise the host must be a
     * BaseFragActivity, because its loading indicator is shown on start and dismissed on both
     * outcomes. A failure shows the message as a toast, or an empty toast when the message is
     * null.
     */
    public final void connectCs() {
        if (TextUtils.isEmpty(token)) {
            final BaseFragActivity activity = (BaseFragActivity) getContext();
            startTokenProcedure(new OnProcedureListener() {
                @Override
                public void onFail(Object msg) {
                    ToastUtil.showToast(msg == null ? "" : msg.toString());
                    activity.dismissAlertDialog();
                }

                @Override
                public void onStart() {
                    activity.showLoading(null);
                }

                @Override
                public void onSuccess(Object token) {
                    activity.dismissAlertDialog();
                    GoodsDetailCSView.this.token = (String) token;
                    openChat();
                }
            });
        } else {
            openChat();
        }
    }

    /**
     * Routes to the communicate detail module with the token as its only parameter; an empty token
     * does nothing.
     */
    public final void openChat() {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        WebViewRouter webViewRouter = new WebViewRouter();
        WebRouterModel model = new WebRouterModel();
        model.setNaModule("/communicate/detail");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        model.setParamsMap(map);
        webViewRouter.route(getContext(), model);
    }

    /**
     * Second step. An empty abdr input fails the chain without making a request. Otherwise it
     * requests the chat model for the product held by the manager. A null response fails, and a
     * non-null one completes with its token, which openChat still checks for emptiness.
     */
    public class GetChatTokenProcedure extends Procedure {

        @Override
        public void execute(Object msg) {
            String abdr = (String) msg;
            if (TextUtils.isEmpty(abdr)) {
                fail("服务异常");
                return;
            }
            request.requestGoodsDetailChat(abdr, (GoodsDetailModel) getData(), new NetworkRequestCallBack<GoodsDetailChatModel>() {
                @Override
                public void onFailure(String error) {
                    fail(error);
                }

                @Override
                public void onSuccess(GoodsDetailChatModel resultData) {
                    if (resultData == null) {
                        fail("服务异常");
                    } else {
                        complete(resultData.getToken());
                    }
                }
            });
        }
    }

    /**
     * First step. It ignores its input and either completes with the string the abdr request
     * returns or fails with the request's error message.
     */
    public class GetABDRToken extends Procedure {

        @Override
        public void execute(Object msg) {
            abdrRequest.requestAbdr(new NetworkRequestCallBack<String>() {
                @Override
                public void onFailure(String error) {
                    fail(error);
                }

                @Override
                public void onSuccess(String resultData) {
                    complete(resultData);
                }
            });
        }
    }

    /**
     * The listener runs only after a login started from this button succeeds, once the chat
     * connection has begun.
     */
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }
}
