/*
 * Screen for recent announcements. initContentView finds the list and creates a presenter bound to
 * this activity. showNotices fills the list from the model that NoticeManger dispatches, and
 * tapping a row opens the entry in an in-app web page with a back option. Retrying after an error
 * reloads the list through the presenter with force set.
 */
package com.baidu.newbridge.notice.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.main.home.model.HomeAnncModel;
import com.baidu.newbridge.notice.adapter.NoticeListAdapter;
import com.baidu.newbridge.notice.model.NoticeModel;
import com.baidu.newbridge.notice.presenter.INoticeView;
import com.baidu.newbridge.notice.presenter.NoticePresenter;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NoticeActivity extends LoadingBaseActivity implements INoticeView {

    public ListView listView;
    public NoticeListAdapter adapter;
    public NoticePresenter presenter;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initContentView() {
        setTitleText("近期公告");
        listView = findViewById(R.id.list_view);
        presenter = new NoticePresenter(this);
    }

    @Override
    public void onErrorRetry() {
        // force set to true means a fresh fetch also records the newest id as read; when the
        // manager already holds a model, the cached list is shown again.
        presenter.loadNotice(true);
    }

    @Override
    public void showNotices(NoticeModel model) {
        // A new adapter is created on every call, and the click listener captures the same model,
        // so the tapped position indexes the list that is on screen.
        adapter = new NoticeListAdapter(context, model.getList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(((parent, view, position, id) -> {
            onNoticeItemClick(model, parent, view, position, id);
        }));
    }

    @SensorsDataInstrumented
    private void onNoticeItemClick(NoticeModel model, AdapterView<?> parent,
                                   View view, int position, long id) {
        HomeAnncModel anncModel = model.getList().get(position);
        // A non-empty article id overrides the jump URL; for example, an aid of 12 opens the
        // absolute form of "/m/article?id=12".
        String url = ClickUtils.toAbsoluteUrl(anncModel.getJumpUrl());
        if (!TextUtils.isEmpty(anncModel.getAid())) {
            url = ClickUtils.toAbsoluteUrl("/m/article?id=" + anncModel.getAid());
        }
        ClickUtils.openH5WithGoBack(context, url, "公告详情", true);
        // Reports the tap on this row to the analytics helper after the page is opened.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

}
