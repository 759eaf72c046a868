package com.baidu.newbridge.search.presenter;

import com.baidu.newbridge.main.im.model.ChatUnReadCountModel;

/**
 * Shows the count of unread chat messages, e.g. as a badge on a menu.
 */
public interface ImUnReadView {

    void showUnReadCount(ChatUnReadCountModel model);
}
