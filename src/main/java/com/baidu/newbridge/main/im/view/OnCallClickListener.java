/*
 * Callback for a call request carrying a type and phone number.
 */
package com.baidu.newbridge.main.im.view;

/**
 * @desc 拨打电话点击事件
 **/
public interface OnCallClickListener {

    void onCallClick(int type, String phoneNumber);
}
