package com.baidu.newbridge.main.im.presenter;

import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ImShopInfoVendorModel;
import com.baidu.newbridge.main.im.view.ChatListView;

import java.util.ArrayList;

/**
 * The chat page as LoopChatPresenter drives it.
 */
public interface ChatView {

    ChatListView getListView();

    /**
     * Whether the list header offers older history.
     */
    void setRefreshing(boolean refreshing);

    void showEmpty();

    void showMessage(String msg);

    void showMessages(ArrayList<ChatListModel> data);

    void showShopInfo(ImShopInfoVendorModel shopInfo);

    void showTitle(String title);
}
