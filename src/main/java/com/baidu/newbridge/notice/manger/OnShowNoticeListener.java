/*
 * Tells a listener, after each dispatch, whether any entry is newer than the id already marked
 * read.
 */
package com.baidu.newbridge.notice.manger;

public interface OnShowNoticeListener {

    void onNoticeChecked(boolean hasNew);

}
