/*
 * Callback that receives the SessionListModel chosen for pinning to the top.
 */
package com.baidu.newbridge.main.im.interfaces;

import com.baidu.newbridge.main.im.model.SessionListModel;

/**
 * 点击置顶
 */
public interface OnSetTopListener {
    void onSetTop(SessionListModel model);
}
