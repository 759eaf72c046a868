/*
 * Notified when the user presses the only button of a single-button dialog.
 */
package com.baidu.poly.dialog;

public interface SingleButtonCallback {

    //  弹框关闭后回调
    void onAcknowledge();

}
