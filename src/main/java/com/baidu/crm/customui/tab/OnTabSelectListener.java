package com.baidu.crm.customui.tab;

/**
 * Told the tag of the tab the user selected.
 */
public interface OnTabSelectListener {
    void onTabSelected(String tag);
}
