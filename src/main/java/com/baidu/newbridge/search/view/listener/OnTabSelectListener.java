/*
 * Callback that receives the selected tab as a string.
 */
package com.baidu.newbridge.search.view.listener;

public interface OnTabSelectListener {

    void onTabSelected(String tab);

}
