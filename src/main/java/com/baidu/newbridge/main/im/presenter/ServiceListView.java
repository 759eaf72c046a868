/*
 * View contract for the service chat page, exposing its chat list and page states.
 */
package com.baidu.newbridge.main.im.presenter;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.main.im.view.ChatListView;

public interface ServiceListView extends BaseLoadingView {

    ChatListView getChatListView();
}
