/*
 * Keeps the latest announcement list from the home-head request and decides whether any entry is
 * newer than the highest id saved in preferences. loadNotice serves the cached model when there is
 * one and otherwise fetches; a fetch shows the loading page, stores a new model, computes hasNew
 * and dispatches the result to the listener and the view. The instance, model, hasNew and disabled
 * are shared by every caller of getInstance. reset clears the cache, sets disabled so that
 * callbacks still pending on the old instance do nothing, and drops the instance so the next
 * getInstance builds a fresh one.
 */
package com.baidu.newbridge.notice.manger;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.main.home.model.HomeAnncModel;
import com.baidu.newbridge.main.home.model.HomeHeadModel;
import com.baidu.newbridge.main.home.request.HomeRequest;
import com.baidu.newbridge.notice.model.NoticeModel;
import com.baidu.newbridge.notice.presenter.INoticeView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class NoticeManger {

    public static NoticeManger instance;
    public boolean hasNew;
    public NoticeModel model;
    public boolean disabled;

    /**
     * Creates the instance lazily on the first call, and again after reset has cleared it.
     */
    public static NoticeManger getInstance() {
        if (instance == null) {
            instance = new NoticeManger();
        }
        return instance;
    }

    /**
     * force only matters on a fresh fetch; when a model is cached, the stored hasNew is reported
     * and force is ignored.
     */
    public void loadNotice(OnShowNoticeListener onShowNoticeListener, INoticeView noticeView,
                           boolean force) {
        if (model == null) {
            fetchNotice(onShowNoticeListener, noticeView, force);
        } else {
            dispatchNotice(onShowNoticeListener, noticeView, model);
        }
    }

    public NoticeModel getNoticeModel() {
        return model;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void reset() {
        hasNew = false;
        model = null;
        disabled = true;
        instance = null;
    }

    /**
     * 分发通知
     */
    public final void dispatchNotice(OnShowNoticeListener listener,
                                     INoticeView noticeView, NoticeModel model) {
        if (listener != null) {
            listener.onNoticeChecked(hasNew);
        }
        if (noticeView != null) {
            // A model whose list is missing or empty shows the empty page; otherwise the loading
            // page is hidden and the model is handed to the view.
            if (model != null && ListUtil.isEmpty(model.getList())) {
                noticeView.showPageEmptyView();
            } else {
                noticeView.setPageLoadingViewGone();
                noticeView.showNotices(model);
            }
        }
    }

    /**
     * 请求通知
     */
    public final void fetchNotice(OnShowNoticeListener listener, INoticeView noticeView, boolean force) {
        if (noticeView != null) {
            noticeView.showPageLoadingView();
        }
        HomeRequest request = new HomeRequest(null);
        request.requestHomeHead(new NetworkRequestCallBack<HomeHeadModel>() {
            @Override
            public void onSuccess(HomeHeadModel homeHeadModel) {
                // After reset, the old instance stays disabled, so late responses neither replace
                // the cache nor touch the view.
                if (disabled) {
                    return;
                }
                if (homeHeadModel != null) {
                    model = new NoticeModel();
                    model.setList(homeHeadModel.getAnnouncement());
                    // When force is true, hasUnreadNotice saves the highest id and returns false,
                    // so a forced load also marks everything as read.
                    hasNew = hasUnreadNotice(model, force);
                    dispatchNotice(listener, noticeView, model);
                } else {
                    // A null body goes down the same path as a network failure and shows the error
                    // page.
                    onFailure("服务异常");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (disabled) {
                    return;
                }
                BaseLoadingView view = noticeView;
                if (view != null) {
                    view.showPageErrorView(msg);
                }
            }
        });
    }


    /**
     * 设置通知列表
     */
    public void setNoticeList(List<HomeAnncModel> list) {
        if (disabled) {
            return;
        }
        model = new NoticeModel();
        model.setList(list);
        // Only compares ids here; nothing is written to preferences.
        hasNew = hasUnreadNotice(model, false);
    }

    /**
     * 标记通知已读
     */
    public void markRead() {
        if (model != null) {
            // Saves the highest id of the cached list, so hasNew becomes false until a list with a
            // higher id arrives.
            hasNew = hasUnreadNotice(model, true);
        }
    }

    /**
     * 判断通知是否有变化
     */
    public final boolean hasUnreadNotice(NoticeModel model, boolean markRead) {
        // Takes the highest parsed id in the list and compares it with the saved one; for ids 3, 7
        // and 5 the maximum is 7, which reports new when the saved id is 5 and reports nothing
        // when it is 7. An empty or missing list returns false and leaves preferences untouched.
        if (model == null || ListUtil.isEmpty(model.getList())) {
            return false;
        }
        long maxId = 0L;
        for (HomeAnncModel anncModel : model.getList()) {
            long id = NumberUtils.toLong(anncModel.getId());
            if (id > maxId) {
                maxId = id;
            }
        }
        long savedId = PreferencesUtil.getLong("KEY_NOTICE_ID", 0L);
        if (markRead) {
            // The maximum is written as is, even when it is lower than the saved id.
            PreferencesUtil.putLong("KEY_NOTICE_ID", maxId);
            return false;
        }
        return maxId > savedId;
    }

}
