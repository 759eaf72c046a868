/*
 * Callback that receives the SessionListModel of the affected session.
 */
package com.baidu.newbridge.main.im.interfaces;

import com.baidu.newbridge.main.im.model.SessionListModel;

/**
 * 点击删除的事件
 */
public interface OnDeleteListener {
    void onDelete(SessionListModel model);
}
