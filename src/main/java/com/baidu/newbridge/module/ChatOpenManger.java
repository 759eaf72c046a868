/*
 * Opens a chat page by running two procedures in order through ProcedureManger: GetABDRToken
 * fetches a string from the server, and GetChatTokenProcedure reads its input as that id and
 * requests a chat token. The fields set in startChat are shared with both inner procedures, which
 * read context and the chat source values from this instance. On success, a String result is
 * treated as the token and opens the "/communicate/detail" page. The caller's listener is notified
 * first at each stage, before the local loading and toast handling.
 */
package com.baidu.newbridge.module;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.detail.request.ABDRRequest;
import com.baidu.newbridge.seller.model.SellerDetailChatModel;
import com.baidu.newbridge.seller.request.SellerRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.router.WebViewRouter;
import com.baidu.newbridge.utils.router.model.WebRouterModel;

import java.util.HashMap;

public class ChatOpenManger {

    public String chatSource;
    public String chatSourceId;
    public String chatEntryId;
    public Context context;

    /**
     * The fields written here are read later by the procedures and openChatDetail, so a second
     * startChat on the same instance overwrites them for any chain that is still running.
     */
    public void startChat(Context context, String chatSource, String chatSourceId, String chatEntryId, final OnProcedureListener callback) {
        ChatOpenManger.this.chatSource = chatSource;
        ChatOpenManger.this.chatSourceId = chatSourceId;
        ChatOpenManger.this.chatEntryId = chatEntryId;
        ChatOpenManger.this.context = context;
        ProcedureManger procedureManger = new ProcedureManger();
        procedureManger.addProcedure(new GetABDRToken());
        procedureManger.addProcedure(new GetChatTokenProcedure());
        procedureManger.setListener(new OnProcedureListener() {
            @Override
            public void onFail(Object p) {
                // On failure the caller is told first, then the loading dialog is dismissed for
                // BaseFragActivity contexts, and only String payloads are shown as a toast.
                if (callback != null) {
                    callback.onFail(p);
                }
                if (context instanceof BaseFragActivity) {
                    ((BaseFragActivity) context).dismissAlertDialog();
                }
                if (p instanceof String) {
                    ToastUtil.showToast(p.toString());
                }
            }

            @Override
            public void onProgress(Object p) {
                if (callback != null) {
                    callback.onProgress(p);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
                // The loading indicator is shown only when the context is a BaseFragActivity, and
                // it is dismissed only on the failure path.
                if (context instanceof BaseFragActivity) {
                    ((BaseFragActivity) context).showLoading(null);
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    callback.onSuccess(o);
                }
                // GetChatTokenProcedure completes with the token string, so a String result here
                // opens the chat page; other result types are ignored.
                if (o instanceof String) {
                    openChatDetail(o.toString());
                }
            }
        });
        procedureManger.start();
    }

    /**
     * Ignores its input, then completes with the string returned by requestAbdr or fails with the
     * request's message.
     */
    public class GetABDRToken extends Procedure {
        @Override
        public void execute(Object p) {
            new ABDRRequest(ChatOpenManger.this.context).requestAbdr(new NetworkRequestCallBack<String>() {
                @Override
                public void onFailure(String msg) {
                    GetABDRToken.this.fail(msg);
                }

                @Override
                public void onSuccess(String model) {
                    GetABDRToken.this.complete(model);
                }
            });
        }
    }

    public class GetChatTokenProcedure extends Procedure {
        @Override
        public void execute(Object p) {
            // A non-String input throws ClassCastException here; a null or empty id fails at once
            // with "服务异常" and sends no request.
            String xzid = (String) p;
            if (TextUtils.isEmpty(xzid)) {
                fail("服务异常");
                return;
            }
            SellerRequest sellerRequest = new SellerRequest(ChatOpenManger.this.context);
            sellerRequest.requestChat(xzid, chatSource, chatSourceId, chatEntryId, new NetworkRequestCallBack<SellerDetailChatModel>() {
                @Override
                public void onSuccess(SellerDetailChatModel model) {
                    // A null model and an empty token both fail with the same "服务异常" message, so
                    // the chain never completes without a token.
                    if (model == null || TextUtils.isEmpty(model.getToken())) {
                        GetChatTokenProcedure.this.fail("服务异常");
                    } else {
                        GetChatTokenProcedure.this.complete(model.getToken());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    GetChatTokenProcedure.this.fail(msg);
                }
            });
        }
    }

    /**
     * Routes with the context saved by startChat and passes the token as the only parameter of the
     * native "/communicate/detail" module.
     */
    public final void openChatDetail(String token) {
        WebViewRouter webViewRouter = new WebViewRouter();
        WebRouterModel webRouterModel = new WebRouterModel();
        webRouterModel.setNaModule("/communicate/detail");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        webRouterModel.setParamsMap(paramsMap);
        webViewRouter.route(context, webRouterModel);
    }
}
