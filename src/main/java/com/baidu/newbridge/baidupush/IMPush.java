/*
 * Turns a tapped push's extra JSON into an IMPushData, builds a SessionListModel from it and
 * routes there through BARouter. CustomerPush.fromPush marks each route as coming from a push.
 */
package com.baidu.newbridge.baidupush;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.baidupush.model.IMPushData;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.push.BasePush;

import org.json.JSONObject;

/**
 * A tapped chat message opens its session: the service account's list (chatType 2) or the chat.
 */
public class IMPush extends BasePush {

    @Override
    public void onAction(Context context, int msgType, long msgId, JSONObject extData) {
        IMPushData data = extData == null ? null : GsonHelper.fromJson(extData.toString(), IMPushData.class);
        // With no extra data, or when parsing yields null, the user lands on the mini-program's
        // communicate tab instead of a session.
        if (data == null) {
            BARouterModel communicate = new BARouterModel("SWAN");
            communicate.setSubModule("TAG_COMMUNICATE");
            BARouter.open(context, CustomerPush.fromPush(context, communicate));
            return;
        }
        // The message went from the peer to this user; the session is seen from this user's side.
        SessionListModel session = new SessionListModel();
        session.setSessionId(data.getSessionId());
        // For example, a message from seller A to buyer B gives fromId B and toId A.
        session.setFromId(data.getToId());
        session.setFromName(data.getToName());
        session.setFromUserPicUrl(data.getToPic());
        session.setToId(data.getFromId());
        session.setDisplayName(data.getFromName());
        session.setToUserPicUrl(data.getFromPic());
        session.setHisTrail(data.getHisTrail());
        // Any chatType other than 2 opens the chat screen, and both routes receive the same
        // session.
        BARouterModel model = new BARouterModel(data.getChatType() == 2 ? "SERVICE_NUM_LIST" : "CHAT");
        model.addParams("INTENT_SESSION_DATA", session);
        BARouter.open(context, CustomerPush.fromPush(context, model));
    }
}
