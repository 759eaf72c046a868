/*
 * Loads a session's chat history ten messages at a time into the chat list view and passes the
 * first page's newest message id to markRead. The first request carries no anchor message. Each
 * success stores the id of the page's first message in lastMsgId. Later requests pass that id as
 * the anchor, and it also decides whether failures and empty results go to the full-page views or
 * to toasts and header state.
 */
package com.baidu.newbridge.main.im.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.aipurchase.buyer.R;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.main.im.api.CommunicationRequest;
import com.baidu.newbridge.main.im.model.AutoReplyQuestionModel;
import com.baidu.newbridge.main.im.model.ChatDetailModel;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.main.im.model.UploadTextData;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class ServicePresenter extends BaseChatPresenter {

    public Context context2;
    public CommunicationRequest communicationRequest;
    /**
     * Id of the first message of the most recently loaded page; empty until the first page
     * arrives.
     */
    public String lastMsgId;
    public boolean sending;
    public SessionListModel session;
    public ServiceListView view;

    public ServicePresenter(Context context, SessionListModel session, ServiceListView view) {
        super(context, session, view.getChatListView());
        this.session = session;
        this.view = view;
        this.context2 = context;
        communicationRequest = new CommunicationRequest(context);
        view.getChatListView().setBackgroundResource(R.color.service_list_bg);
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isLoading() {
        // Loading is reported through the sending flag, which sendText sets.
        return sending;
    }

    @Override
    public void clearData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onDataChanged() {
        loadChatHistory();
    }

    public void loadChatHistory() {
        // The same timestamp is passed twice to the history request.
        long tempTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(lastMsgId)) {
            view.showPageLoadingView();
        }
        NetworkRequestCallBack requestCallBack = new NetworkRequestCallBack() {

            @Override
            public void onSuccess(Object data) {
                ChatDetailModel model = GsonHelper.fromJson((String) data, ChatDetailModel.class);
                if (model != null && !ListUtil.isEmpty(model.getChatMsg())) {
                    // This runs before lastMsgId is assigned below, because sendText acts only
                    // while lastMsgId is empty, that is, only for the first page.
                    sendText(model.getChatMsg().get(model.getChatMsg().size() - 1).getMsgId());
                    view.setPageLoadingViewGone();
                    view.getChatListView()
                            .setHeaderLoading(model.getChatMsg().size() == 10);
                    view.getChatListView().setHasMore(model.getChatMsg().size() == 10);
                    addMessages(model.getChatMsg());
                    scrollToPosition(model.getChatMsg().size());
                    if (TextUtils.isEmpty(lastMsgId)) {
                        scrollToBottom();
                    }
                    // Index 0 is stored as the anchor for the next older page.
                    lastMsgId = model.getChatMsg().get(0).getMsgId();
                } else if (model != null && ListUtil.isEmpty(model.getChatMsg())) {
                    view.getChatListView().setHeaderLoading(false);
                    view.getChatListView().setHasMore(false);
                    if (TextUtils.isEmpty(lastMsgId)) {
                        view.showPageEmptyView();
                    }
                } else {
                    // A response that does not parse into a model is handled like a request
                    // failure.
                    onFailure("数据错误");
                }
            }

            @Override
            public void onFailure(String error) {
                // Before any page has loaded, errors take over the whole page; afterwards they
                // only show a toast.
                if (TextUtils.isEmpty(lastMsgId)) {
                    view.showPageErrorView(error);
                } else {
                    ToastUtil.showToast(error);
                }
                view.getChatListView().setHeaderLoading(false);
            }
        };
        // The first load sends no anchor with "0"; later loads send lastMsgId with "1", both
        // asking for 10 messages.
        if (TextUtils.isEmpty(lastMsgId)) {
            communicationRequest.getChatHistory(context2, session, null, tempTime, tempTime, "0",
                    10, requestCallBack);
        } else {
            communicationRequest.getChatHistory(context2, session, lastMsgId, tempTime, tempTime, "1",
                    10, requestCallBack);
        }
    }

    public void refreshHistory() {
        loadChatHistory();
    }

    @Override
    public void sendMessage(String sessionId, String msgFrom, final String messageType, final long callId,
            String content, long createTime) {

    }

    @Override
    public void sendAutoReply(AutoReplyQuestionModel item) {

    }

    /**
     * Calls markRead with the given message id only while no page has been loaded, and ignores an
     * empty id.
     */
    public final void sendText(String text) {
        if (TextUtils.isEmpty(lastMsgId)) {
            long time = System.currentTimeMillis();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            sending = true;
            communicationRequest.markRead(session, text, time, time, new NetworkRequestCallBack() {

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    @Override
    public void resendMessage(ChatListModel model) {

    }

    @Override
    public void uploadTextMessage(UploadTextData data, ChatListModel item) {

    }

    @Override
    public void onRequestError(int messageId, String error) {

    }

    @Override
    public void onDestroy() {

    }
}
