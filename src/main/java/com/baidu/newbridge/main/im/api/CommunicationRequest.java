/*
 * Builds and sends the IM chat requests. Each method creates a param object and fills it from the
 * SessionListModel, the logged-in account in AccountUtils and its own arguments. It then passes
 * that object with the callback to an inherited send helper such as sendRequestDefault or
 * sendCachedRequest. The static block registers each param class with an endpoint path and a
 * response type before any instance exists. Most requests carry the same fixed app id and the
 * account's bduss; sendImage alone uploads through ChatUploadImg and turns the upload result into
 * a ChatFileInfo for the caller.
 */
package com.baidu.newbridge.main.im.api;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.main.im.model.AutoReplyQuestionModel;
import com.baidu.newbridge.main.im.model.ChatFileInfo;
import com.baidu.newbridge.main.im.model.ChatPageInfoModel;
import com.baidu.newbridge.main.im.model.ChatSendModel;
import com.baidu.newbridge.main.im.model.ChatUnReadCountModel;
import com.baidu.newbridge.main.im.model.ImShopInfoModel;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.main.im.model.SessionModel;
import com.baidu.newbridge.main.im.model.UploadTextData;
import com.baidu.newbridge.main.im.upload.ChatUploadImg;
import com.baidu.newbridge.main.im.upload.model.GetFileUrlModel;
import com.baidu.newbridge.main.im.upload.model.UploadFileData;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.io.File;

/**
 * com.baidu.newbridge.main.im.api
 */

public class CommunicationRequest extends AppRequest {


    // 自动注册解析类
    static {
        // Runs once, when the class is first initialized. Each call gives a group label, the param
        // class, its endpoint and the response type. The history and poll calls register String;
        // the read, click-question, operate and enter calls register Void; the rest register a
        // model class.
        registerClass("沟通IM", SessionListParam.class, buildApiUrl("/im/chat/listByPage"),
                SessionModel.class);
        // The polled session list has its own param class and path but the same SessionModel
        // response as the paged list.
        registerClass("沟通IM", NewSessionListParam.class, buildApiUrl("/im/chat/pollLeastest"),
                SessionModel.class);
        registerClass("沟通IM", ChatHistoryListParam.class, buildApiUrl("/im/chat/messages"),
                String.class);
        registerClass("沟通IM", ChatReadParam.class, buildApiUrl("/im/chat/agent/read"), Void.class);
        registerClass("沟通IM", ChatSendParam.class, buildApiUrl("/im/chat/sendMsg"),
                ChatSendModel.class);
        registerClass("沟通IM", ClickQuestionParam.class,
                buildApiUrl("/im/chat/welcome/clickQuestion"), Void.class);
        registerClass("沟通IM", ChatPollParam.class, buildApiUrl("/im/chat/pollMsg"),
                String.class);
        registerClass("沟通IM", ChatOperateParam.class, buildApiUrl("/im/chat/operate"),
                Void.class);
        registerClass("沟通IM", ChatEnterParams.class, buildApiUrl("/im/chat/enter"),
                Void.class);
        // The only endpoint built with buildGatewayUrl; every other one uses buildApiUrl.
        registerClass("沟通IM", ImShopInfoParam.class, buildGatewayUrl("/im/getChatInfo"),
                ImShopInfoModel.class);
        registerClass("沟通IM", ChatPageSessionParam.class,
                buildApiUrl("/im/chat/getChatPageSession"),
                ChatPageInfoModel.class);
        registerClass("沟通IM", ChatUnReadCountParam.class,
                buildApiUrl("/im/chat/queryImUnreadCount"),
                ChatUnReadCountModel.class);
    }

    /**
     * Only forwards the context to AppRequest.
     */
    public CommunicationRequest(Context context) {
        super(context);
    }

    /**
     * 获取会话历史记录
     */
    public BridgeRequest getChatHistory(Context context, SessionListModel sessionListModel, String msgId, long reqId,
                                        long time, String orderType, int pageSize, NetworkRequestCallBack requestCallBack) {
        // Ids and extInfo come from the session model, the sender id and bduss from the logged-in
        // account, and the message anchor and paging from the arguments.
        ChatHistoryListParam param = new ChatHistoryListParam();
        // The app id literal is a String in this param type; ChatReadParam, ChatSendParam and
        // others hold it as an int, and ChatEnterParams as a long.
        param.chatParam.appId = "1000000001";
        param.chatParam.extInfo = sessionListModel.getExtInfo();
        // The sender is the account's id from getEncryUid2, not the session model's fromId that
        // getPollMessages and sendMessage use.
        param.chatParam.fromId = AccountUtils.getInstance().getEncryUid2();
        param.chatParam.bduss = AccountUtils.getInstance().getBduss();
        // Uses getAllHisTrail, whereas sendMessage and clickQuestion use getHisTrail.
        param.chatParam.hisTrail = sessionListModel.getAllHisTrail();
        param.chatParam.msgId = msgId;
        param.chatParam.orderType = orderType;
        param.chatParam.pageSize = pageSize;
        param.chatParam.reqId = reqId;
        param.chatParam.sessionId = sessionListModel.getSessionId();
        param.chatParam.toId = sessionListModel.getToId();
        param.chatParam.timeStamp = time;
        // Sent through sendCachedRequest, as listSessions is, and the BridgeRequest goes back to
        // the caller.
        return sendCachedRequest(param, requestCallBack);
    }

    public BridgeRequest getChatHistoryDefault(Context context, SessionListModel sessionListModel, String msgId,
                                               long reqId, long time, String orderType, NetworkRequestCallBack requestCallBack) {
        // Delegates with pageSize 20, the same page size that getPollMessages and pollNewSessions
        // use.
        return getChatHistory(context, sessionListModel, msgId, reqId, time, orderType, 20,
                requestCallBack);
    }

    /**
     * 拉取会话消息
     */
    public BridgeRequest getPollMessages(Context context, SessionListModel sessionListModel, String msgId, long reqId,
                                         long time, NetworkRequestCallBack requestCallBack) {
        // Fills the poll request from the session model and the caller's msgId, reqId and time,
        // with pageSize fixed at 20.
        ChatPollParam param = new ChatPollParam();
        param.param.appId = "1000000001";
        param.param.extInfo = sessionListModel.getExtInfo();
        // Unlike getChatHistory and markRead, the sender id comes from the session model rather
        // than from the account.
        param.param.fromId = sessionListModel.getFromId();
        param.param.msgId = msgId;
        param.param.pageSize = 20;
        param.param.bduss = AccountUtils.getInstance().getBduss();
        param.param.reqId = reqId;
        param.param.sessionId = sessionListModel.getSessionId();
        param.param.toId = sessionListModel.getToId();
        param.param.timeStamp = time;
        // Sent with sendWithFlagPublic and false, like pollNewSessions and getUnReadCount.
        return sendWithFlagPublic(param, false, requestCallBack);
    }

    /**
     * 轮询获取新会话列表
     */
    public BridgeRequest pollNewSessions(long addLastOffset, long delLastOffset,
                                         NetworkRequestCallBack requestCallBack) {
        // Asks for page 1 of 20, stamped with the current time. The add and delete offsets come
        // from the caller and are not changed here.
        NewSessionListParam param = new NewSessionListParam();
        param.page.pageSize = 20;
        param.page.startNo = 1;
        param.condition.appId = "1000000001";
        param.condition.fromId = AccountUtils.getInstance().getEncryUid2();
        param.condition.bduss = AccountUtils.getInstance().getBduss();
        param.condition.timeStamp = System.currentTimeMillis();
        param.condition.addLastOffset = addLastOffset;
        param.condition.delLastOffset = delLastOffset;
        return sendWithFlagPublic(param, false, requestCallBack);
    }

    /**
     * 获取IM未读数
     */
    public BridgeRequest getUnReadCount(NetworkRequestCallBack<ChatUnReadCountModel> requestCallBack) {
        // Only appId, bduss, fromId and timeStamp are set; token and orgId stay null.
        ChatUnReadCountParam param = new ChatUnReadCountParam();
        // 1000000001 is below Integer.MAX_VALUE (2147483647), so this parse cannot overflow or
        // throw.
        param.reqParam.appId = Integer.parseInt("1000000001");
        param.reqParam.bduss = AccountUtils.getInstance().getBduss();
        param.reqParam.fromId = AccountUtils.getInstance().getEncryUid2();
        param.reqParam.timeStamp = System.currentTimeMillis();
        return sendWithFlagPublic(param, false, requestCallBack);
    }

    /**
     * 标记已读同步给服务端
     */
    public void markRead(SessionListModel sessionListModel, String msgId, long reqId, long time,
                         NetworkRequestCallBack requestCallBack) {
        // Returns nothing, because the BridgeRequest from sendRequestDefault is dropped; the
        // outcome reaches the caller only through requestCallBack.
        ChatReadParam param = new ChatReadParam();
        // Integer.valueOf yields an Integer, which is unboxed into the int field.
        param.chatParam.appId = Integer.valueOf("1000000001");
        param.chatParam.extInfo = sessionListModel.getExtInfo();
        param.chatParam.fromId = AccountUtils.getInstance().getEncryUid2();
        param.chatParam.msgId = msgId;
        param.chatParam.reqId = reqId;
        param.chatParam.sessionId = sessionListModel.getSessionId();
        param.chatParam.bduss = AccountUtils.getInstance().getBduss();
        param.chatParam.toId = sessionListModel.getToId();
        param.chatParam.timeStamp = time;
        sendRequestDefault(param, requestCallBack);
    }

    /**
     * 获取当前的会话信息
     */
    public void getPageSession(String token,
                               NetworkRequestCallBack<ChatPageInfoModel> requestCallBack) {
        // Sends only the token, with no app id, account fields or device stamp.
        ChatPageSessionParam param = new ChatPageSessionParam();
        param.token = token;
        sendRequestDefault(param, requestCallBack);
    }

    /**
     * 获取用户详情
     */
    public void getImShopInfo(SessionListModel sessionListModel,
                              NetworkRequestCallBack<ImShopInfoModel> requestCallBack) {
        // Sends the target id and its display name through sendRequestWithFlag with false; the
        // callback is typed to ImShopInfoModel.
        ImShopInfoParam param = new ImShopInfoParam();
        param.toId = sessionListModel.getToId();
        param.toName = sessionListModel.getDisplayName();
        sendRequestWithFlag(param, false, requestCallBack);
    }

    /**
     * 获取会话列表
     */
    public BridgeRequest listSessions(NetworkRequestCallBack requestCallBack) {
        // Requests page 1 with pageSize 100, five times the 20 used by pollNewSessions. It goes
        // through sendCachedRequest, like getChatHistory.
        SessionListParam param = new SessionListParam();
        param.page.pageSize = 100;
        param.page.startNo = 1;
        param.condition.appId = "1000000001";
        param.condition.bduss = AccountUtils.getInstance().getBduss();
        param.condition.fromId = AccountUtils.getInstance().getEncryUid2();
        param.condition.timeStamp = System.currentTimeMillis();
        return sendCachedRequest(param, requestCallBack);
    }

    /**
     * 开始会话
     */
    public void enterChat(String fromId, String toId, String sessionId, long appId, String token, long time) {
        // The ids, token and time come from the arguments, and bduss comes from the account.
        ChatEnterParams param = new ChatEnterParams();
        param.param.fromId = fromId;
        param.param.bduss = AccountUtils.getInstance().getBduss();
        param.param.toId = toId;
        param.param.sessionId = sessionId;
        // Parsed into a long, the type this param class uses.
        param.param.appId = Long.parseLong("1000000001");
        param.param.token = token;
        param.param.timeStamp = time;
        // A null callback is passed, so the caller gets no result or error back.
        sendRequestDefault(param, null);
    }

    /**
     * 发送消息
     */
    public BridgeRequest sendMessage(SessionListModel sessionListModel, UploadTextData uploadTextData,
                                     NetworkRequestCallBack requestCallBack) {
        // The current time in milliseconds serves as reqId and is reused as timeStamp, so both
        // fields of one send carry the same value.
        long reqId = System.currentTimeMillis();
        ChatSendParam param = new ChatSendParam();
        param.param.appId = Integer.valueOf("1000000001");
        param.param.chatType = sessionListModel.getChatType();
        param.param.fromId = sessionListModel.getFromId();
        param.param.fromName = sessionListModel.getFromName();
        param.param.hisTrail = sessionListModel.getHisTrail();
        param.param.msgBody = uploadTextData.text;
        param.param.msgType = uploadTextData.sendStatus;
        param.param.reqId = reqId;
        param.param.sessionId = sessionListModel.getSessionId();
        param.param.toId = sessionListModel.getToId();
        param.param.bduss = AccountUtils.getInstance().getBduss();
        param.param.toName = sessionListModel.getDisplayName();
        param.param.timeStamp = reqId;
        // Only a reply to an auto-reply question gets extInfo; for any other message it stays
        // null. The extra info is built as an object and turned into a JSON string with
        // GsonHelper, so it travels as text inside the request.
        if (uploadTextData.autoReplyQuestion != null) {
            SendMsgExtInfoParam extInfoParam = new SendMsgExtInfoParam();
            extInfoParam.questTag = true;
            param.param.extInfo = GsonHelper.toJson(extInfoParam);
        }
        // Unlike markRead and clickQuestion, this returns the BridgeRequest to the caller.
        return sendRequestDefault(param, requestCallBack);
    }

    /**
     * 点击自动回复的消息
     */
    public void clickQuestion(SessionListModel sessionListModel, AutoReplyQuestionModel autoReplyQuestionModel,
                              NetworkRequestCallBack requestCallBack) {
        // The question's batch id and question id are sent with the two participants and the
        // session, stamped with the current time.
        ClickQuestionParam param = new ClickQuestionParam();
        param.param.pushBatchId = autoReplyQuestionModel.getPushBatchId();
        param.param.questionId = autoReplyQuestionModel.getQuestionId();
        param.param.appId = Integer.parseInt("1000000001");
        param.param.fromId = sessionListModel.getFromId();
        param.param.fromName = sessionListModel.getFromName();
        param.param.hisTrail = sessionListModel.getHisTrail();
        param.param.sessionId = sessionListModel.getSessionId();
        param.param.bduss = AccountUtils.getInstance().getBduss();
        param.param.toId = sessionListModel.getToId();
        param.param.toName = sessionListModel.getDisplayName();
        param.param.timeStamp = System.currentTimeMillis();
        sendRequestDefault(param, requestCallBack);
    }

    /**
     * 置顶指定会话
     */
    public void topSession(SessionListModel sessionListModel, long timeStamp, NetworkRequestCallBack requestCallBack) {
        // Pins the session by sending op 10. cancelTopSession and deleteSession build the same
        // request and differ only in op. The timeStamp comes from the caller, not the clock.
        ChatOperateParam param = new ChatOperateParam();
        param.reqParam.appId = "1000000001";
        param.reqParam.op = 10;
        param.reqParam.sessionId = sessionListModel.getSessionId();
        param.reqParam.fromId = sessionListModel.getFromId();
        param.reqParam.toId = sessionListModel.getToId();
        param.reqParam.bduss = AccountUtils.getInstance().getBduss();
        param.reqParam.timeStamp = timeStamp;
        sendRequestDefault(param, requestCallBack);
    }

    /**
     * 取消置顶指定会话
     */
    public void cancelTopSession(SessionListModel sessionListModel, long timeStamp,
                                 NetworkRequestCallBack requestCallBack) {
        ChatOperateParam param = new ChatOperateParam();
        param.reqParam.appId = "1000000001";
        // op 20 here; everything else matches topSession.
        param.reqParam.op = 20;
        param.reqParam.sessionId = sessionListModel.getSessionId();
        param.reqParam.fromId = sessionListModel.getFromId();
        param.reqParam.toId = sessionListModel.getToId();
        param.reqParam.bduss = AccountUtils.getInstance().getBduss();
        param.reqParam.timeStamp = timeStamp;
        sendRequestDefault(param, requestCallBack);
    }

    /**
     * 删除指定会话
     */
    public void deleteSession(SessionListModel sessionListModel, long timeStamp, NetworkRequestCallBack requestCallBack) {
        ChatOperateParam param = new ChatOperateParam();
        param.reqParam.appId = "1000000001";
        // op -20 here; everything else matches topSession.
        param.reqParam.op = -20;
        param.reqParam.sessionId = sessionListModel.getSessionId();
        param.reqParam.fromId = sessionListModel.getFromId();
        param.reqParam.toId = sessionListModel.getToId();
        param.reqParam.bduss = AccountUtils.getInstance().getBduss();
        param.reqParam.timeStamp = timeStamp;
        sendRequestDefault(param, requestCallBack);
    }

    /**
     * 上传图片
     */
    public void sendImage(SessionListModel sessionListModel, String path, long time, final NetworkRequestCallBack requestCallBack) {
        // Uses no registered param class. It uploads the file at path through ChatUploadImg and
        // wraps requestCallBack so that the upload result reaches the caller as a ChatFileInfo.
        // Progress and failures are forwarded unchanged.
        ChatUploadImg img = new ChatUploadImg();
        // The callback is attached before startUpload is called at the end of this method.
        img.setCallBack(new NetworkRequestCallBack<GetFileUrlModel>() {

            @Override
            public void onSuccess(GetFileUrlModel model2) {
                // A null model is reported as a failure with a fixed message. With a null
                // requestCallBack every branch does nothing, but the upload still runs.
                if (requestCallBack != null && model2 != null) {
                    ChatFileInfo imgInfo = new ChatFileInfo();
                    imgInfo.setFileUrl(model2.getFileUrl());
                    imgInfo.setAppId(model2.getAppId());
                    imgInfo.setFromId(model2.getFromId());
                    imgInfo.setToId(model2.getToId());
                    // The original name is not taken from the file; it is "img" plus the current
                    // millis, for example img123 when the clock reads 123.
                    imgInfo.setOrigFileName("img" + System.currentTimeMillis());
                    // String.valueOf turns whatever getTypeCode returns into text.
                    imgInfo.setTypeCode(String.valueOf(model2.getTypeCode()));
                    imgInfo.setTypeName(model2.getTypeName());
                    imgInfo.setTimes(model2.getTimes());
                    imgInfo.setMd5(model2.getMd5());
                    requestCallBack.onSuccess(imgInfo);
                } else {
                    if (requestCallBack != null) {
                        requestCallBack.onFailure("数据异常");
                    }
                }
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float percent) {
                if (requestCallBack != null) {
                    requestCallBack.onProgress(currentSize, totalSize, percent);
                }
            }

            @Override
            public void onFailure(String error) {
                if (requestCallBack != null) {
                    requestCallBack.onFailure(error);
                }
            }
        });
        UploadFileData data = new UploadFileData();
        // Keeps only the last path segment, so /sdcard/a/pic.jpg gives pic.jpg, while filePath
        // keeps the full path.
        data.fileName = new File(path).getName();
        data.filePath = path;
        data.toId = sessionListModel.getToId();
        data.appId = "1000000001";
        data.fromId = sessionListModel.getFromId();
        // The time is sent as decimal text, so 1500 becomes "1500".
        data.timeStamp = String.valueOf(time);
        data.bduss = AccountUtils.getInstance().getBduss();
        img.startUpload(data);
    }
}
