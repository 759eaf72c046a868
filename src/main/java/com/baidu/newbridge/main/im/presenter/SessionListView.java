/*
 * View contract for the session list page: refreshes the shown sessions, exposes its ListView and
 * displays the unread message total.
 */
package com.baidu.newbridge.main.im.presenter;

import android.widget.ListView;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.main.im.model.SessionListModel;

import java.util.ArrayList;

public interface SessionListView extends BaseLoadingView {

    void showSessions(ArrayList<SessionListModel> data);

    ListView getListView();

    void showUnreadCount(int count);
}
