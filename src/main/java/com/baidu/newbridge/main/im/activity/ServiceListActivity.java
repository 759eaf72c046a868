/*
 * Shows the service message list for the session passed as INTENT_SESSION_DATA, through a
 * ServicePresenter that gets this activity as its ServiceListView. Scrolling the list to the top
 * calls presenter.refreshHistory. On back, the caller receives the session and
 * presenter.isLoading(), unless the screen was opened from a push.
 */
package com.baidu.newbridge.main.im.activity;

import android.content.Intent;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.main.im.presenter.ServiceListView;
import com.baidu.newbridge.main.im.presenter.ServicePresenter;
import com.baidu.newbridge.main.im.view.ChatListView;
import com.baidu.newbridge.utils.tracking.TrackUtil;

public class ServiceListActivity extends LoadingBaseActivity implements ServiceListView {

    public SessionListModel session;
    public ServicePresenter presenter;
    public ChatListView chatListView;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_service_list;
    }

    @Override
    public void initContentView() {
        chatListView = findViewById(R.id.listView);
        //监听加载上一页
        chatListView.setOnScrollTopListener(new ChatListView.OnScrollTopListener() {

            @Override
            public void onScrollTop() {
                presenter.refreshHistory();
            }
        });
        session = (SessionListModel) getParam("INTENT_SESSION_DATA");
        if (session == null) {
            // A missing session leaves presenter null, so onBackPressed sets no result and just
            // closes.
            onBackPressed();
            return;
        }
        setTitleText(session.getDisplayName());
        presenter = new ServicePresenter(this, session, this);
    }

    @Override
    public ChatListView getChatListView() {
        return chatListView;
    }

    @Override
    public void onErrorRetry() {
        if (presenter != null) {
            presenter.onDataChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // From a push, the router opens the SWAN TAG_COMMUNICATE module and no result is set.
        if (fromPush) {
            BARouterModel routerModel = new BARouterModel("SWAN");
            routerModel.setSubModule("TAG_COMMUNICATE");
            BARouter.open(context, routerModel);
        } else if (presenter != null) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_SESSION_DATA", session);
            // INTENT_READ_STATE carries presenter.isLoading() back to the caller.
            intent.putExtra("INTENT_READ_STATE", presenter.isLoading());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackUtil.trackEvent("app_40930", "service_msg_pv");
    }
}
