package com.baidu.newbridge.main.im.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

/**
 * One chat session of the list. Serializable, as it is passed to the chat screens. The transient
 * fields hold local state and are left out of the cache.
 */
public class SessionListModel implements KeepAttr, Serializable {

    private static final String DRAFT_TAG = "[草稿]";

    private String sessionId;

    private String fromId;

    private String fromName;

    private String fromUserPicUrl;

    private String toId;

    private String toUserPicUrl;

    private String displayName;

    private String extInfo;

    private String locId;

    /**
     * The text of the latest message, shown under the name.
     */
    private String lastMsg;

    private int chatType;

    /**
     * 0 means the session is closed and is dropped from the list.
     */
    private int chatStatus;

    /**
     * 1 means the session is pinned to the top.
     */
    private int topStatus;

    /**
     * Sort key, highest first: the time of the latest message, or of a newer draft.
     */
    private long sortedScore;

    private List<SessionHisTrail> hisTrail;

    private List<SessionHisTrail> allHisTrail;

    private ChatPageModel chatPageModel;

    private transient String draft;

    private transient SpannableString spannableString;

    public String getSessionId() {
        return sessionId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromUserPicUrl() {
        return fromUserPicUrl;
    }

    public String getToId() {
        return toId;
    }

    public String getToUserPicUrl() {
        return toUserPicUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getLocId() {
        return locId;
    }

    public int getChatType() {
        return chatType;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public long getSortedScore() {
        return sortedScore;
    }

    public List<SessionHisTrail> getHisTrail() {
        return hisTrail;
    }

    public List<SessionHisTrail> getAllHisTrail() {
        return allHisTrail;
    }

    public ChatPageModel getChatPageModel() {
        return chatPageModel;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    /**
     * Builds the preview line: an unsent draft wins, led by a red "[草稿]"; otherwise the latest
     * message text. Context is unused, kept for the list's call.
     */
    public void parserString(Context context) {
        if (!TextUtils.isEmpty(draft)) {
            spannableString = new SpannableString(DRAFT_TAG + draft);
            spannableString.setSpan(new ForegroundColorSpan(0xFFEF1F1F), 0, DRAFT_TAG.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(lastMsg == null ? "" : lastMsg);
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromUserPicUrl(String fromUserPicUrl) {
        this.fromUserPicUrl = fromUserPicUrl;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToUserPicUrl(String toUserPicUrl) {
        this.toUserPicUrl = toUserPicUrl;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public void setSortedScore(long sortedScore) {
        this.sortedScore = sortedScore;
    }

    public void setHisTrail(List<SessionHisTrail> hisTrail) {
        this.hisTrail = hisTrail;
    }

    public void setChatPageModel(ChatPageModel chatPageModel) {
        this.chatPageModel = chatPageModel;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
