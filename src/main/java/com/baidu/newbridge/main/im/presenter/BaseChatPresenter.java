package com.baidu.newbridge.main.im.presenter;

import android.content.Context;

import com.baidu.newbridge.main.im.adapter.detail.ChatListAdapter;
import com.baidu.newbridge.main.im.model.AutoReplyQuestionModel;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.main.im.model.UploadTextData;
import com.baidu.newbridge.main.im.view.ChatListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one chat's messages, oldest first, in the adapter of the page's ChatListView. Subclasses
 * load and send; this class only changes the list and scrolls it.
 */
public abstract class BaseChatPresenter {

    public Context context;
    public SessionListModel session;
    public ChatListView listView;
    public List<ChatListModel> chatList = new ArrayList<>();
    public ChatListAdapter adapter;
    /**
     * Set once the server has taken a read mark; the page hands it back as INTENT_READ_STATE.
     */
    public boolean loading;

    public BaseChatPresenter(Context context, SessionListModel session, ChatListView listView) {
        this.context = context;
        this.session = session;
        this.listView = listView;
        adapter = new ChatListAdapter(context, session, chatList);
        // Set before any row exists: the row holders copy these listeners when they are created.
        adapter.setOnAutoReplyClick(this::sendAutoReply);
        adapter.setOnSendProductListener(this::resendMessage);
        listView.setAdapter(adapter);
    }

    public abstract void sendMessage(String msgFrom, String msgTo, String actionType, long sysTime, String sessionId, long userImId);

    public abstract void sendAutoReply(AutoReplyQuestionModel autoReplyQuestion);

    public abstract void resendMessage(ChatListModel model);

    public abstract void uploadTextMessage(UploadTextData textData, ChatListModel model);

    public abstract void onRequestError(int chatType, String text);

    public abstract void loadData();

    public abstract void refreshData();

    public abstract void clearData();

    public abstract void onDataChanged();

    public abstract void onDestroy();

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Appends a message the user just sent and shows the end of the list.
     */
    public void addMessage(ChatListModel model) {
        chatList.add(model);
        notifyMessagesChanged();
    }

    /**
     * Puts a page of older history in front of the loaded messages.
     */
    public void addMessages(List<ChatListModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        chatList.addAll(0, list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Inserts at index; an index outside the list (e.g. -1) appends.
     */
    public void insertMessages(List<ChatListModel> list, int index) {
        if (index < 0 || index > chatList.size()) {
            chatList.addAll(list);
        } else {
            chatList.addAll(index, list);
        }
    }

    public void refreshListView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the rows and follows the conversation to its newest message.
     */
    public void notifyMessagesChanged() {
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void updateHasMore(boolean hasMore) {
        listView.setHasMore(hasMore);
    }

    /**
     * Keeps the message that was on top before older ones were put in front of it; the list header
     * takes position 0.
     */
    public void scrollToPosition(int position) {
        listView.scrollToIndex(position);
    }

    public void scrollToBottom() {
        listView.scrollToLatest();
    }
}
