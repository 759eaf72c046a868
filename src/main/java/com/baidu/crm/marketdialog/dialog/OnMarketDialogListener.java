/*
 * Callbacks a popup makes to its manager: click interception, shown, closed, and request next.
 */
package com.baidu.crm.marketdialog.dialog;

public interface OnMarketDialogListener {
    boolean shouldIntercept();

    void onDialogShown();

    void onClose();

    void onRequestNext();
}
