/*
 * Callback that receives an array of picture strings to send.
 */
package com.baidu.newbridge.main.im.interfaces;

public interface OnSendPicListener {
    void onSendPic(String[] piclist);
}
