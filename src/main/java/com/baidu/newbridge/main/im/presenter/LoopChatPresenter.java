/*
 * Drives a polling chat screen: it loads message history page by page, then polls for newer
 * messages, and sends text, image and product-card messages while tracking their upload state. The
 * LoaderTask runs LoadHistoryMsgList; when the first page arrives, its onLoadFinished registers
 * LoadNewMsgListRunnable with PollingManager under "load_chat_msg_list". firstMsgId marks where
 * the next history page ends and lastMsgId where the next poll starts, and readMsgId decides each
 * message's read flag. Outgoing messages are added to chatList, registered in UploadDataManger
 * under the session id and removed from it once the server accepts them.
 */
package com.baidu.newbridge.main.im.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.main.im.api.CommunicationRequest;
import com.baidu.newbridge.main.im.loop.LoaderCallback;
import com.baidu.newbridge.main.im.loop.LoaderTask;
import com.baidu.newbridge.main.im.model.AutoReplyQuestionModel;
import com.baidu.newbridge.main.im.model.ChatDetailModel;
import com.baidu.newbridge.main.im.model.ChatExtInfoModel;
import com.baidu.newbridge.main.im.model.ChatFileInfo;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ChatMsgBody;
import com.baidu.newbridge.main.im.model.ChatPollModel;
import com.baidu.newbridge.main.im.model.ChatSendModel;
import com.baidu.newbridge.main.im.model.ImShopInfoModel;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.main.im.model.UploadTextData;
import com.baidu.newbridge.main.im.utils.ChatGsonUtils;
import com.baidu.newbridge.main.im.utils.Compress;
import com.baidu.newbridge.main.im.utils.UploadDataManger;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LoopChatPresenter extends BaseChatPresenter {

    /**
     * Callback that the LoaderTask is given in the constructor, so starting the loader runs its
     * onStart and onComplete.
     */
    public LoadHistoryMsgList historyMsgList = new LoadHistoryMsgList();
    /**
     * Id of the oldest loaded message, used as the paging anchor for history requests; empty means
     * nothing has loaded yet, and "0" means a load ran but returned no messages.
     */
    public String firstMsgId;
    /**
     * Id of the newest known message; polls ask for messages after it and read receipts are sent
     * for it.
     */
    public String lastMsgId;
    /**
     * Highest message id the other side has read; any message whose numeric id is less than or
     * equal to it counts as read.
     */
    public String readMsgId;
    public CommunicationRequest communicationRequest;
    public LoaderTask loaderTask;
    public ChatView chatView;
    public SessionListModel session;

    public LoopChatPresenter(Context context, SessionListModel session, ChatView chatPage) {
        super(context, session, chatPage.getListView());
        this.session = session;
        if (communicationRequest == null) {
            communicationRequest = new CommunicationRequest(context);
            loaderTask = new LoaderTask(context);
            // The loader reports to historyMsgList, so every loaderTask.start() runs a history
            // request through LoadHistoryMsgList.
            loaderTask.setCallback(historyMsgList);
        }
        this.chatView = chatPage;
    }

    /**
     * 收集未读数据
     *
     * @param list       消息列表
     */
    public final void collectUnreadMessages(List<ChatListModel> list, boolean isRefresh) {
        // With nothing new, a refresh is still pushed when the caller says read flags changed;
        // otherwise the UI is left alone.
        if (list == null || list.size() == 0) {
            if (isRefresh) {
                notifyMessagesChanged();
            }
            return;
        }
        boolean hasNewMsg = false;
        for (ChatListModel chat : list) {
            // Messages sent from this side are skipped, because sending adds them to the list
            // locally before the server returns them.
            if (chat.getFromId().equals(session.getFromId())) {
                continue;
            }
            // Only messages with audit result 0 are shown; others are dropped without notice.
            if (chat.getMsgBody().getAuditResult() == 0) {
                hasNewMsg = true;
                chatList.add(chat);
            }
        }
        // A single notify covers both appended messages and read-flag changes.
        if (hasNewMsg || isRefresh) {
            notifyMessagesChanged();
        }
    }

    public final void addUploadingMessages(ArrayList<ChatListModel> data) {
        if (data == null) {
            return;
        }
        // Messages still uploading for this session are attached to the freshly loaded page, so a
        // reopened chat shows pending sends; each gets this presenter so its upload callbacks
        // reach the current screen.
        List<ChatListModel> list = UploadDataManger.getInstance().getList(session.getSessionId());
        if (list != null && list.size() != 0) {
            for (ChatListModel chat : list) {
                UploadTextData uploadTextData = chat.getUploadTextData();
                if (uploadTextData != null) {
                    uploadTextData.presenter = this;
                }
            }
            data.addAll(list);
        }
    }

    /**
     * 添加商品卡片
     */
    public final void addProductCard(ArrayList<ChatListModel> list) {
        // The card is added at most once per page model: isAdd is set as soon as it is placed, and
        // a missing view item means there is nothing to show.
        if (session == null || session.getChatPageModel() == null
                || session.getChatPageModel().isAdd()
                || session.getChatPageModel().getViewItem() == null) {
            return;
        }
        ChatListModel listModel = new ChatListModel();
        // The card is stamped with the current time, given message type 20000, an empty body and
        // the viewed item as its product.
        listModel.setSystemTime(String.valueOf(System.currentTimeMillis()));
        listModel.setMsgType(20000);
        listModel.setMsgBody(new ChatMsgBody());
        listModel.setProduct(session.getChatPageModel().getViewItem());
        // With a list, the card goes into the page being built; without one, it is inserted
        // straight into the adapter, but only once history has loaded (firstMsgId set).
        if (list != null) {
            session.getChatPageModel().setAdd(true);
            list.add(listModel);
        } else if (!TextUtils.isEmpty(firstMsgId)) {
            session.getChatPageModel().setAdd(true);
            ArrayList<ChatListModel> listAdd = new ArrayList<>();
            listAdd.add(listModel);
            insertMessages(listAdd, -1);
            refreshListView();
        }
    }

    /**
     * Each message's read flag is recomputed against the stored readMsgId field; returns true when
     * any flag flipped so the caller knows to refresh.
     */
    public final boolean updateReadStatus(List<ChatListModel> list, String readMsgId) {
        boolean isRefresh = false;
        if (list == null || list.size() == 0) {
            return isRefresh;
        }
        for (ChatListModel chat : list) {
            boolean newMsgRead = isMsgRead(this.readMsgId, chat.getMsgId());
            if (chat.isRead() != newMsgRead) {
                isRefresh = true;
            }
            chat.setRead(newMsgRead);
        }
        return isRefresh;
    }

    /**
     * 更新并刷新页面未读
     */
    public final boolean setReadMsgId(String readMsgId, boolean isClear) {
        // A null id from the server leaves the current state alone and reports no change.
        if (readMsgId == null) {
            return false;
        }
        boolean isRefresh = false;
        // True when the id differs from the stored one; the loop over the shown list runs then, or
        // always when isClear forces a full recompute.
        boolean equals = !readMsgId.equals(this.readMsgId);
        this.readMsgId = readMsgId;
        if (equals || isClear) {
            for (ChatListModel chat : chatList) {
                boolean newMsgRead = isMsgRead(this.readMsgId, chat.getMsgId());
                if (chat.isRead() != newMsgRead) {
                    isRefresh = true;
                }
                chat.setRead(newMsgRead);
            }
        }
        return isRefresh;
    }

    /**
     * 判断当前消息是否已经读了
     */
    public final boolean isMsgRead(String readId, String newMsgId) {
        try {
            long lReadId = Long.parseLong(readId);
            long lNewMsgId = Long.parseLong(newMsgId);
            if (lNewMsgId == -1) {
                return false;
            } else if (lReadId >= lNewMsgId) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 构建消息
     */
    public final ChatListModel buildChatMessage(long time, int chatMsgType, AutoReplyQuestionModel autoReplyQuestion, String text, int realSendStatus) {
        ChatListModel chat = new ChatListModel();
        chat.setFromId(session.getFromId());
        // Local messages get id "-1" until the server replies, which keeps isMsgRead returning
        // false for them.
        chat.setMsgId("-1");
        chat.setExtInfo(session.getExtInfo());
        chat.setMsgType(chatMsgType);
        chat.setSessionId(session.getSessionId());
        chat.setSystemTime(time + "");
        chat.setToId(session.getToId());
        ChatMsgBody msgBody = new ChatMsgBody();
        // Type 2 is handled as an image, so the text argument holds a local file path rather than
        // message text.
        if (chatMsgType == 2) {
            ChatFileInfo chatFileInfo = new ChatFileInfo();
            chatFileInfo.setFileLocalPath(text);
            msgBody.setChatFileInfo(chatFileInfo);
        } else {
            msgBody.setMsgBody(text);
        }
        chat.setMsgBody(msgBody);
        chat.parserString(context);
        //如果是问题则添加extInfo 表示自动回复问题
        if (autoReplyQuestion != null) {
            ChatExtInfoModel extInfo = new ChatExtInfoModel();
            extInfo.setQuestTag(true);
            chat.setExtInfo(GsonHelper.toJson(extInfo));
        }
        UploadTextData uploadTextData = buildUploadData(chatMsgType, text, autoReplyQuestion, realSendStatus);
        chat.setUploadTextData(uploadTextData);
        return chat;
    }

    /**
     * sendStatus holds the chat type and text the original content, so uploadTextMessage can
     * rebuild and resend the message from this object alone.
     */
    public final UploadTextData buildUploadData(int chatMsgType, String text, AutoReplyQuestionModel autoReplyQuestion, int realSendStatus) {
        UploadTextData textData = new UploadTextData();
        textData.sendType = realSendStatus;
        textData.presenter = this;
        textData.text = text;
        textData.sendStatus = chatMsgType;
        textData.autoReplyQuestion = autoReplyQuestion;
        return textData;
    }

    /**
     * 填充对方昵称
     */
    public final void fillToUserName(List<ChatListModel> chatList) {
        if (chatList == null || chatList.size() == 0) {
            return;
        }
        for (ChatListModel chat : chatList) {
            chat.parserString(context);
            chat.setToUserName(session.getDisplayName());
        }
    }

    public final void removeUnsentMessage(ChatListModel model) {
        // Refreshes the adapter only when the model was actually in the list.
        if (chatList.remove(model)) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadShopInfo() {
        communicationRequest.getImShopInfo(session, new NetworkRequestCallBack<ImShopInfoModel>() {
            @Override
            public void onSuccess(ImShopInfoModel imShopInfoModel) {
                if (imShopInfoModel != null && imShopInfoModel.getVendor() != null) {
                    chatView.showShopInfo(imShopInfoModel.getVendor());
                }
            }
        });
    }

    /**
     * 调用重新上传
     */
    public final void resubmitMessage(ChatListModel model, boolean isTop) {
        // When moved to the top, the message gets a fresh timestamp, is removed and re-added so it
        // lands as the newest entry, and is registered again as pending before sending.
        if (isTop) {
            model.setSystemTime(String.valueOf(System.currentTimeMillis()));
            chatList.remove(model);
            model.getUploadTextData().sendType = 1;
            addMessage(model);
            UploadDataManger.getInstance().addModel(session.getSessionId(), model);
        }
        // Both paths send with no auto-reply question, so a resend never reports a question click.
        submitMessage(model, null);
    }

    public void markMessagesRead(String messageId) {
        // The same timestamp is passed as both time arguments of the read request.
        long time = System.currentTimeMillis();
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        // Tells the server messages up to messageId are read; success only switches the loading
        // state on.
        communicationRequest.markRead(session, messageId, time, time, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                setLoading(true);
            }
        });
    }

    /**
     * 发送信息
     */
    public final void submitMessage(final ChatListModel model, final AutoReplyQuestionModel autoReplyQuestion) {
        // Send status is written to the message's UploadTextData: 3 on failure or a null reply, 2
        // on success; listeners attached to it update the row.
        communicationRequest.sendMessage(session, model.getUploadTextData(), new NetworkRequestCallBack<ChatSendModel>() {

            public UploadTextData uploadTextData = model.getUploadTextData();

            @Override
            public void onFailure(String errorMsg) {
                uploadTextData.sendType = 3;
                if (uploadTextData.getSendListener() != null) {
                    uploadTextData.getSendListener().onSendFail(model);
                }
            }

            @Override
            public void onSuccess(ChatSendModel chatSendModel) {
                if (chatSendModel != null) {
                    uploadTextData.sendType = 2;
                    if (uploadTextData.getSendListener() != null) {
                        uploadTextData.getSendListener().onSendSuccess(model);
                    }
                    // On success the message stops being pending and takes the server-assigned id,
                    // which replaces the "-1" placeholder.
                    UploadDataManger.getInstance().removeModel(session.getSessionId(), model);
                    model.setMsgId(String.valueOf(chatSendModel.getMsgId()));

                    if (!TextUtils.isEmpty(chatSendModel.getTip())) {
                        ToastUtil.showToast(chatSendModel.getTip());
                        //有提示时从列表移除该消息
                        removeUnsentMessage(model);

                    }
                } else {
                    uploadTextData.sendType = 3;
                    if (uploadTextData.getSendListener() != null) {
                        uploadTextData.getSendListener().onSendFail(model);
                    }
                }
                // The question click is reported after any server reply, successful or not, but
                // not when the request itself fails.
                if (autoReplyQuestion != null) {
                    communicationRequest.clickQuestion(session, autoReplyQuestion, null);
                }
            }
        });
    }

    public final void sendByType(int chatType, String text, AutoReplyQuestionModel autoReplyQuestionModel) {
        // Images take the compress-then-upload path; every other type is sent as a text payload.
        switch (chatType) {
            //图片消息先压缩再上传
            case 2:
                compressAndSendImage(chatType, text);
                break;
            default:
                sendTextMessage(chatType, text, autoReplyQuestionModel);
                break;
        }
    }

    /**
     * 发送问题
     */
    public final void sendAutoReplyQuestion(AutoReplyQuestionModel autoReplyQuestion) {
        sendByType(1, autoReplyQuestion.getQuestionContent(), autoReplyQuestion);
    }

    public final void sendTextMessage(int chatType, String text, AutoReplyQuestionModel autoReplyQuestion) {
        // The message is shown and registered as pending before the request, so it is visible
        // while the request runs.
        long timestamp = System.currentTimeMillis();
        final ChatListModel model = buildChatMessage(timestamp, chatType, autoReplyQuestion, text, 1);
        addMessage(model);
        UploadDataManger.getInstance().addModel(session.getSessionId(), model);
        submitMessage(model, autoReplyQuestion);
    }

    @Override
    public void sendMessage(final String msgFrom, String msgTo, String actionType, final long sysTime, String sessionId, final long userImId) {
        // Only forwards to enterChat; despite the name, no chat message is built or sent here.
        communicationRequest.enterChat(msgFrom, msgTo, actionType, sysTime, sessionId, userImId);
    }

    @Override
    public void sendAutoReply(AutoReplyQuestionModel autoReplyQuestion) {
        if (autoReplyQuestion == null || session == null) {
            return;
        }
        sendAutoReplyQuestion(autoReplyQuestion);
    }

    public void setLastMsgId(ArrayList<ChatListModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // The list's last element is taken as the newest message, so later polls start after it.
        lastMsgId = list.get(list.size() - 1).getMsgId();
    }

    public void setFirstMsgId(ArrayList<ChatListModel> list) {
        if (list == null || list.size() == 0) {
            // "0" rather than empty marks that a load ran, so the next onStart asks for more
            // instead of a first load.
            firstMsgId = "0";
            return;
        }
        firstMsgId = list.get(0).getMsgId();
    }

    public final void uploadImage(final ChatListModel model, String path, long timestamp) {
        // An empty result from compression removes the placeholder message and asks the user, via
        // a toast, to pick the image again.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast("请重新选择图片");
            chatList.remove(model);
            UploadDataManger.getInstance().removeModel(session.getSessionId(), model);
            adapter.notifyDataSetChanged();
            return;
        }
        communicationRequest.sendImage(session, path, timestamp, new NetworkRequestCallBack<ChatFileInfo>() {

            public UploadTextData uploadTextData = model.getUploadTextData();

            @Override
            public void onFailure(String errorMsg) {
                // Upload status codes: 6 on failure, 7 while progressing, 5 once the file is
                // stored.
                uploadTextData.sendType = 6;
                if (uploadTextData.getSendListener() != null) {
                    uploadTextData.getSendListener().onSendFail(model);
                }
            }

            @Override
            public void onProgress(long progress, long total, float percentage) {
                uploadTextData.sendType = 7;
                if (uploadTextData.getSendListener() != null) {
                    uploadTextData.getSendListener().onSendProgress(model, percentage);
                }
            }

            @Override
            public void onSuccess(ChatFileInfo chatFileInfo) {
                uploadTextData.sendType = 5;
                if (uploadTextData.getSendListener() != null) {
                    uploadTextData.getSendListener().onSendSuccess(model);
                }
                // The JSON is taken before the local path is copied in, so the payload sent holds
                // only the server's file info; the local path is then restored so the row keeps
                // showing the local image.
                String json = new Gson().toJson(chatFileInfo);
                chatFileInfo.setFileLocalPath(model.getMsgBody().getChatFileInfo().getFileLocalPath());
                model.getMsgBody().setChatFileInfo(chatFileInfo);
                uploadTextData.text = json;
                // The uploaded file info becomes the message text and is sent as a normal message
                // without moving the row.
                resubmitMessage(model, false);
            }
        });
    }

    /**
     * 压缩并发送图片
     *
     * @param chatType 消息类型
     * @param path     文件地址
     */
    public final void compressAndSendImage(int chatType, String path) {
        final long timestamp = System.currentTimeMillis();
        // The placeholder is built with upload status 7 and the original path, so the row appears
        // right away while compression and upload run.
        final ChatListModel chat = buildChatMessage(timestamp, chatType, null, path, 7);
        addMessage(chat);
        UploadDataManger.getInstance().addModel(session.getSessionId(), chat);
        //压图文件夹
        String fileDirPath = AppFileUtils.createCompressFile().getAbsolutePath();
        new Compress(context).start(path, fileDirPath, new Compress.OnCompressCallBack() {
            @Override
            public void onCompressed(String path) {
                uploadImage(chat, path, timestamp);
            }
        });
    }

    @Override
    public void loadData() {
        // Stops polling and releases the loader, ending both request streams.
        PollingManager.getInstance().removeTask("load_chat_msg_list");
        loaderTask.release();
    }

    @Override
    public void refreshData() {
        // Polling is paused, not removed, so it can be resumed later with its task intact.
        PollingManager.getInstance().pauseTask("load_chat_msg_list");
    }

    @Override
    public void onDestroy() {
        // Resumes polling only when history has loaded, since that is when the task is registered.
        if (!TextUtils.isEmpty(firstMsgId)) {
            PollingManager.getInstance().resumeTask("load_chat_msg_list");
        }
    }

    @Override
    public void resendMessage(ChatListModel model) {
        // Only product cards are resent: the card is removed and its product is sent as a type 6
        // message carrying the product JSON.
        if (model != null && model.getProduct() != null) {
            String json = GsonHelper.toJson(model.getProduct());
            removeUnsentMessage(model);
            onRequestError(6, json);
        }
    }

    @Override
    public void uploadTextMessage(UploadTextData textData, ChatListModel model) {
        if (textData == null) {
            return;
        }
        // The old row and its pending entry are dropped and a new message is built from the stored
        // type, text and question, so the resend gets a fresh timestamp and position.
        chatList.remove(model);
        UploadDataManger.getInstance().removeModel(model.getSessionId(), model);
        sendByType(textData.sendStatus, textData.text, textData.autoReplyQuestion);
    }

    @Override
    public void clearData() {
        // A load already running is not restarted.
        if (!loaderTask.isIdle()) {
            return;
        }
        loaderTask.start();
    }

    @Override
    public void onRequestError(int chatType, String errMsg) {
        // Sends errMsg as the content of a new message of the given type.
        sendByType(chatType, errMsg, null);
    }

    @Override
    public void onDataChanged() {
        if (session != null) {
            // Clears the view, reloads history from the loader and fetches shop info for the
            // session.
            chatView.showEmpty();
            clearData();
            loadShopInfo();
        }
    }

    /**
     * 加载历史记录
     */
    public class LoadHistoryMsgList extends LoaderCallback {

        /**
         * Captured at start so onComplete and onSuccess know whether this response is the first
         * page.
         */
        public boolean isFirstLoad;
        public BridgeRequest request;

        @Override
        public void onStart() {
            long currentTimeMillis = System.currentTimeMillis();
            // Chooses between the first-page request and a load-more anchored at firstMsgId.
            isFirstLoad = TextUtils.isEmpty(firstMsgId);
            // 首次加载传0，加载更多传1
            String sessionId = isFirstLoad ? "0" : "1";
            request = communicationRequest.getChatHistoryDefault(context, session, firstMsgId, currentTimeMillis, currentTimeMillis, sessionId, new NetworkRequestCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    ChatDetailModel chatDetailModel = ChatGsonUtils.fromJson(s, ChatDetailModel.class);
                    if (chatDetailModel != null) {
                        fillToUserName(chatDetailModel.getChatMsg());
                    }
                    // A null parse result still reports success, so onComplete sees a null model
                    // and shows the failure text.
                    notifyResult(true, chatDetailModel);
                }

                @Override
                public void onFailure(String errorMsg) {
                    notifyResult(false, errorMsg);
                }
            });

        }

        @Override
        public void onComplete(Object data) {
            ChatDetailModel model = (ChatDetailModel) data;
            if (model == null) {
                onSuccess("加载失败");// 提示加载失败
                return;
            }
            ArrayList<ChatListModel> firstData = new ArrayList<>();
            // Forces read flags of already shown messages to be recomputed with the new read id.
            setReadMsgId(model.getReadMsgId(), true);
            boolean hasNext = false;
            if (model.getChatMsg() != null) {
                updateReadStatus(model.getChatMsg(), model.getReadMsgId());
                firstData.addAll(model.getChatMsg());
                // On the first page the newest id starts polling and is immediately reported as
                // read.
                if (isFirstLoad) {
                    setLastMsgId(model.getChatMsg());
                    markMessagesRead(lastMsgId);
                }
                setFirstMsgId(model.getChatMsg());
                // A full page of 20 is taken to mean older messages may remain; 19 or fewer ends
                // paging.
                hasNext = !(model.getChatMsg().size() != 20);
                // The model's list is emptied once copied, leaving firstData as the only holder of
                // these messages.
                model.getChatMsg().clear();
            }
            //第一进来添加最新的消息
            if (isFirstLoad) {
                // Pending uploads and the product card join only the first page, after history, so
                // they appear as newest.
                addUploadingMessages(firstData);
                addProductCard(firstData);
            }
            // The page size is captured before insertion so the scroll lands at the boundary
            // between new and existing rows.
            int position = firstData.size();
            addMessages(firstData);
            chatView.setRefreshing(hasNext);
            updateHasMore(hasNext);
            scrollToPosition(position);
            onLoadFinished();
        }

        @Override
        public void onSuccess(Object result) {
            // On the first load a result text is shown as the title; on later loads it is shown as
            // a toast.
            if (isFirstLoad && result != null) {
                chatView.showTitle(result.toString());
            } else if (result != null) {
                ToastUtil.showToast(result.toString());
            }
        }

        public final void onLoadFinished() {
            chatView.showMessages(null);
            if (isFirstLoad) {
                // Polling is registered only after the first page, once lastMsgId is known, at a
                // 1000 ms interval.
                PollingManager.getInstance().addTask("load_chat_msg_list", 1000L, new LoadNewMsgListRunnable());//开启轮询
            }
        }

        @Override
        public void onCancel() {
            // Cancels the pending history request when the loader is cancelled.
            if (request != null) {
                request.cancel();
            }
        }
    }

    /**
     * 最新信息
     */
    public class LoadNewMsgListRunnable extends PollingRunnable {

        public BridgeRequest request;

        @Override
        public void runPoll(final PollingRunnable runnable) {
            long currentTimeMillis = System.currentTimeMillis();
            // Asks for messages after lastMsgId; the parsed model, possibly null, is handed back
            // through the runnable's notify methods.
            request = communicationRequest.getPollMessages(context, session, lastMsgId, currentTimeMillis, currentTimeMillis, new NetworkRequestCallBack<String>() {
                @Override
                public void onFailure(String errorMsg) {
                    runnable.notifyFailed(errorMsg);
                }

                @Override
                public void onSuccess(String s) {
                    ChatPollModel chatPollModel = ChatGsonUtils.fromJson(s, ChatPollModel.class);
                    if (chatPollModel != null) {
                        fillToUserName(chatPollModel.getChatMsg());
                    }
                    runnable.notifySuccess(chatPollModel);
                }
            });
        }

        @Override
        public void onFailed(Object error) {
            Log.d("LoopChatPresenter", "onFailed: ");
            if (chatView != null) {
                // The error is cast to String because notifyFailed receives the request's error
                // text.
                chatView.showMessage((String) error);
            }
        }

        @Override
        public void onCancel() {
            // Runs the base cancel first, then aborts the in-flight poll request.
            super.onCancel();
            if (request != null) {
                request.cancel();
            }
        }

        @Override
        public void onSuccess(Object object) {
            Log.d("LoopChatPresenter", "onSuccess: ");
            if (chatView != null) {
                ChatPollModel chatPollModel = (ChatPollModel) object;
                boolean needUpdateUI = false;
                if (chatPollModel != null) {
                    // Read flags of shown messages and of the new batch are both checked; either
                    // change forces a UI refresh.
                    if (setReadMsgId(chatPollModel.getReadMsgId(), false)) {
                        needUpdateUI = true;
                    }
                    if (updateReadStatus(chatPollModel.getChatMsg(), chatPollModel.getReadMsgId())) {
                        needUpdateUI = true;
                    }
                    // lastMsgId advances only when the batch has messages, so an empty poll keeps
                    // the same anchor.
                    setLastMsgId(chatPollModel.getChatMsg());
                    if (chatPollModel.getChatMsg() == null || chatPollModel.getChatMsg().size() == 0) {
                        if (needUpdateUI) {
                            notifyMessagesChanged();
                        }
                        return;
                    }
                    // A non-empty batch is acknowledged as read before being appended, with the
                    // refresh flag carried through.
                    markMessagesRead(lastMsgId);
                    collectUnreadMessages(chatPollModel.getChatMsg(), needUpdateUI);
                    chatPollModel.getChatMsg().clear();
                }
            }
        }
    }

}
