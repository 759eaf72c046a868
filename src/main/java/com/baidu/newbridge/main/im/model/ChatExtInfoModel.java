/*
 * Parsed form of a message's extInfo JSON, built on demand by ChatListModel.getExtInfoModel and
 * holding the questTag flag.
 */
package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

public class ChatExtInfoModel implements KeepAttr {

    private boolean questTag;

    public boolean isQuestTag() {
        return questTag;
    }

    public void setQuestTag(boolean questTag) {
        this.questTag = questTag;
    }

}
