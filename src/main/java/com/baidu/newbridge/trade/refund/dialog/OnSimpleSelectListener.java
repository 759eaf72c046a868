/*
 * Callback that receives the key and text of a chosen option, plus an edit flag.
 */
package com.baidu.newbridge.trade.refund.dialog;

public interface OnSimpleSelectListener {

    void onItemSelected(String type, String reason, boolean isEdit);
}
