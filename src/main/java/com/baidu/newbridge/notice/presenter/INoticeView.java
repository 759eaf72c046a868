/*
 * Adds display of the announcement list to the loading, empty and error page states that
 * NoticeManger switches between.
 */
package com.baidu.newbridge.notice.presenter;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.notice.model.NoticeModel;

public interface INoticeView extends BaseLoadingView {

    /**
     * 展示公告列表
     */
    void showNotices(NoticeModel model);

}
