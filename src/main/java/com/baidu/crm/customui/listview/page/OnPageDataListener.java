package com.baidu.crm.customui.listview.page;

/**
 * Result of one page request.
 */
public interface OnPageDataListener {
    void onLoadSuccess(IPageModel data);

    void onLoadFail(int type, String... errorMsgs);
}
