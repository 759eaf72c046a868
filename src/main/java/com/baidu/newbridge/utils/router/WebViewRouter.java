/*
 * Turns a WebRouterModel, either given directly or parsed from JSON, into a page navigation. The
 * naModule path chooses a native page; when it is empty or unknown, the router opens the H5 URL
 * instead. Opening a chat detail first needs a network lookup by token. Failures along that path
 * are reported through the public callback field by notifyCallback. The chat path casts the
 * Context to BaseFragActivity to show and hide its loading dialog.
 */
package com.baidu.newbridge.utils.router;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.main.im.api.CommunicationRequest;
import com.baidu.newbridge.main.im.model.ChatPageInfoModel;
import com.baidu.newbridge.main.im.model.ChatPageModel;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.router.model.WebRouterModel;

/**
 * 通过模块名跳转到指定模块页面
 */
public class WebViewRouter {

    /**
     * Set by the caller before routing. While it is null, errors from the chat path are dropped.
     */
    public NetworkRequestCallBack callback;

    /**
     * Sends one failure to both onError and onFailure on the same callback, in that order.
     */
    public final void notifyCallback(int errorCode, String error) {
        if (this.callback != null) {
            this.callback.onError(errorCode, error);
            this.callback.onFailure(error);
        }
    }

    /**
     * The boolean from route is discarded here, so a caller cannot tell whether anything opened.
     */
    public void routeJson(Context context, String router) {
        WebRouterModel routerModel = GsonHelper.fromJson(router, WebRouterModel.class);
        route(context, routerModel);
    }

    public boolean route(Context context, WebRouterModel routerModel) {
        if (routerModel == null) {
            return false;
        }
        // An empty naModule goes straight to the H5 page. For example, naModule "/bar/mine" opens
        // the SWAN module with sub-module TAG_MINE, and an unlisted path falls to the default H5
        // branch.
        if (TextUtils.isEmpty(routerModel.getNaModule())) {
            return openH5Url(context, routerModel);
        } else {
            switch (routerModel.getNaModule()) {
                case "/communicate/detail":
                    return openChatPage(context, routerModel);
                case "/communicate/list":
                    return openSessionList(context);
                case "/bar/enquiry":
                    return openSwanTab(context, "TAG_ENQUIRY");
                case "/bar/mine":
                    return openSwanTab(context, "TAG_MINE");
                case "/bar/homepage":
                    return openSwanTab(context, "TAG_HOME");
                case "/bar/commnuicate":
                    return openSwanTab(context, "TAG_COMMUNICATE");
                case "/aipurchaser/sellerCollection":
                    return BARouter.openModule(context, "SAVEW_SELLER");
                case "/aipurchaser/goodsCollection":
                    return BARouter.openModule(context, "SAVEW_GOODS");
                case "/aipurchaser/about":
                    return BARouter.openModule(context, "ABOUT");
                case "/aipurchaser/messageNotice":
                    return BARouter.openModule(context, "PUSH_SET");
                default:
                    return openH5Url(context, routerModel);
            }
        }
    }

    /**
     * Copies the chat page data into a session entry: toName becomes displayName, toAvatar becomes
     * toUserPicUrl, and the whole page model is attached. locId is set only when a view item
     * exists, taken from its landId.
     */
    public final SessionListModel toSessionListModel(ChatPageModel model) {
        SessionListModel sessionListModel = new SessionListModel();
        sessionListModel.setFromId(model.getFromId());
        sessionListModel.setFromName(model.getFromName());
        sessionListModel.setDisplayName(model.getToName());
        sessionListModel.setToId(model.getToId());
        sessionListModel.setToUserPicUrl(model.getToAvatar());
        sessionListModel.setFromUserPicUrl(model.getFromAvatar());
        sessionListModel.setSessionId(model.getSessionId());
        sessionListModel.setHisTrail(model.getHisTrail());
        sessionListModel.setChatPageModel(model);
        if (model.getViewItem() != null) {
            sessionListModel.setLocId(model.getViewItem().getLandId());
        }
        return sessionListModel;
    }

    public final boolean openChatPage(final Context context, WebRouterModel routerModel) {
        // A missing naParam or token is reported as -1 with a null message, and false is returned
        // without any request.
        if (routerModel == null || routerModel.getNaParam() == null) {
            notifyCallback(-1, null);
            return false;
        }
        String token = (String) routerModel.getNaParam().get("token");
        if (TextUtils.isEmpty(token)) {
            notifyCallback(-1, null);
            return false;
        }
        final BaseFragActivity activity = (BaseFragActivity) context;
        // The loading dialog is shown only when none is already up, so a second dialog is not
        // stacked.
        if (!activity.hasAlertDialog()) {
            activity.showLoading("");
        }
        // The request is asynchronous, so true at the end only means the lookup started. Whether
        // the chat page actually opens is known only through the callback.
        new CommunicationRequest(context).getPageSession(token, new NetworkRequestCallBack<ChatPageInfoModel>() {
            @Override
            public void onError(int statusCode, String errorMsg) {
                // Network errors pass on the server status code and message, unlike the local
                // checks, which always use -1.
                notifyCallback(statusCode, errorMsg);
                activity.dismissAlertDialog();
            }

            @Override
            public void onSuccess(ChatPageInfoModel result) {
                // The dialog is closed before the result is checked, so it also goes away when the
                // result is empty.
                activity.dismissAlertDialog();
                if (result == null || result.getChatPageParam() == null) {
                    notifyCallback(-1, null);
                    return;
                }
                ChatPageModel pageModel = result.getChatPageParam();
                SessionListModel sessionListModel = toSessionListModel(pageModel);
                BARouterModel chatModel = new BARouterModel("CHAT");
                chatModel.addParams("INTENT_SESSION_DATA", sessionListModel);
                BARouter.open(context, chatModel);
            }
        });
        return true;
    }

    public final boolean openSessionList(Context context) {
        return BARouter.openModule(context, "SESSION_LIST");
    }

    /**
     * Every tab uses the SWAN module; only the sub-module tag changes.
     */
    public final boolean openSwanTab(Context context, String tab) {
        BARouterModel model = new BARouterModel("SWAN");
        model.setSubModule(tab);
        return BARouter.open(context, model);
    }

    public final boolean openH5Url(Context context, WebRouterModel routerModel) {
        // Without an H5 URL nothing opens and false is returned. This is also where unknown
        // modules with no URL end up.
        if (TextUtils.isEmpty(routerModel.getH5Url())) {
            return false;
        }
        // The title and the title-bar and go-back flags are passed on from the model, and the last
        // argument is always null.
        WebViewActivity.openWithRouter(context, routerModel.getH5Url(), routerModel.getTitle(), routerModel.isShowTitleBar(),
                routerModel.isWebviewGoBack(), null);
        return true;
    }
}
