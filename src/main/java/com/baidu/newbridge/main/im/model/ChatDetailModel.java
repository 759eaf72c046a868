/*
 * One page of chat messages for PageDataLoader, with the page number and a read message id.
 */
package com.baidu.newbridge.main.im.model;

import com.baidu.crm.customui.pagedataloader.PageDataLoader;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailModel implements KeepAttr, PageDataLoader.PageData {

    private ArrayList<ChatListModel> chatMsg;

    private int pageNum;

    private String readMsgId;

    public ArrayList<ChatListModel> getChatMsg() {
        return chatMsg;
    }

    @Override
    public List getDataList() {
        return chatMsg;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public boolean hasNextPageData() {
        return true;
    }

    public String getReadMsgId() {
        return readMsgId;
    }

    public void setChatMsg(ArrayList<ChatListModel> chatMsg) {
        this.chatMsg = chatMsg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setReadMsgId(String readMsgId) {
        this.readMsgId = readMsgId;
    }
}
