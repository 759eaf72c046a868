/*
 * A one-method callback interface whose onDismiss takes nothing and returns nothing.
 */
package com.baidu.crm.te.share.listener;

public interface OnDismissDialogListener {

    void onDismiss();
}
