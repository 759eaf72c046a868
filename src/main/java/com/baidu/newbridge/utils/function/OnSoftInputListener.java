/*
 * Receives the soft keyboard's show and hide events as SoftInputManger reports them.
 */
package com.baidu.newbridge.utils.function;

public interface OnSoftInputListener {
    void onSoftInputShown();

    void onSoftInputHidden();

}
