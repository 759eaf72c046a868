/*
 * Callbacks that follow one outgoing ChatListModel through start and progress updates, then
 * success, failure or cancellation.
 */
package com.baidu.newbridge.main.im.interfaces;

import com.baidu.newbridge.main.im.model.ChatListModel;

public interface SendMsgListener {
    void onSendStart(ChatListModel chatListModel);

    void onSendProgress(ChatListModel chatListModel, float progress);

    void onSendSuccess(ChatListModel chatListModel);

    void onSendFail(ChatListModel chatListModel);

    void onSendCancel(ChatListModel chatListModel);
}
