/*
 * Callback that receives the keyword of a clicked suggestion entry.
 */
package com.baidu.newbridge.search.view.listener;

/**
 * 联想词点击
 */
public interface OnAutoTextItemClickListener {
    void onTextItemClick(String keyWord);
}
