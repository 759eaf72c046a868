/*
 * Plain bean holding an instant-message push. It carries sender fields (from*), recipient fields
 * (to*), the session id, article id and title, chat type, a timestamp, a jump URL and a session
 * history trail. Unlike CustomerPushData it implements KeepAttr but not Serializable. Every member
 * is a getter or setter with no checks, so any field that was never set reads as null, or 0 for
 * chatType.
 */
package com.baidu.newbridge.baidupush.model;

import com.baidu.newbridge.main.im.model.SessionHisTrail;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class IMPushData implements KeepAttr {

    private String appId;
    private String articleId;
    private String articleTitle;
    private int chatType;
    private String fromId;
    private String fromName;
    private String fromPic;
    private String sessionId;
    /**
     * The timestamp is kept as text, and nothing in this class parses or checks its format.
     */
    private String timeStamp;
    private String toId;
    private String toName;
    private String toPic;
    private String jumpUrl;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getHisTrail.
     */
    private List<SessionHisTrail> hisTrail;

    public String getAppId() {
        return appId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public int getChatType() {
        return chatType;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromPic() {
        return fromPic;
    }

    /**
     * Returns the same list that was stored, or null if setHisTrail was never called.
     */
    public List<SessionHisTrail> getHisTrail() {
        return hisTrail;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public String getToPic() {
        return toPic;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromPic(String fromPic) {
        this.fromPic = fromPic;
    }

    public void setHisTrail(List<SessionHisTrail> hisTrail) {
        this.hisTrail = hisTrail;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToPic(String toPic) {
        this.toPic = toPic;
    }
}
