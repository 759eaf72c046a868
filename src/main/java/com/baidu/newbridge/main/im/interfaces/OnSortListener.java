/*
 * Callback that receives a SessionListModel when a sort is requested.
 */
package com.baidu.newbridge.main.im.interfaces;

import com.baidu.newbridge.main.im.model.SessionListModel;

public interface OnSortListener {
    void onSort(SessionListModel model);
}
