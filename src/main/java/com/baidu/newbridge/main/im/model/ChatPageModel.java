package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

/**
 * The session a web page asks to chat in, with both sides and the product viewed (viewItem).
 */
public class ChatPageModel implements KeepAttr, Serializable {

    private String sessionId;

    private String fromId;

    private String fromName;

    private String fromAvatar;

    private String toId;

    private String toName;

    private String toAvatar;

    private List<SessionHisTrail> hisTrail;

    private PurposeProductModel viewItem;

    /**
     * Local flag: the product card was already added to this chat.
     */
    private transient boolean add;

    public String getSessionId() {
        return sessionId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public List<SessionHisTrail> getHisTrail() {
        return hisTrail;
    }

    public PurposeProductModel getViewItem() {
        return viewItem;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
