/*
 * Forwards load requests to the shared NoticeManger without a listener, so only the view receives
 * the result.
 */
package com.baidu.newbridge.notice.presenter;

import com.baidu.newbridge.notice.manger.NoticeManger;

public class NoticePresenter {

    public INoticeView view;

    public NoticePresenter(INoticeView view) {
        this.view = view;
    }

    public void loadNotice(boolean force){
        NoticeManger.getInstance().loadNotice(null, view, force);
    }

}
