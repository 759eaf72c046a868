/*
 * Callback carrying a badge's text and whether its marker is set.
 */
package com.baidu.crm.customui.tab;

public interface OnPointStateChange {
    void onPointStateChanged(String pointText, boolean dropVisible);
}
