/*
 * Callback that receives the ChatListModel of a product message to send.
 */
package com.baidu.newbridge.main.im.interfaces;

import com.baidu.newbridge.main.im.model.ChatListModel;

public interface OnSendProductListener {
    void onSendProduct(ChatListModel chatListModel);
}
