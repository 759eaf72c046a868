/*
 * Abstract base whose start, cancel and success hooks are empty, so subclasses override only the
 * hooks they need.
 */
package com.baidu.newbridge.main.enquiry.view;

public abstract class OnUploadImgListener {

    /**
     * 开始上传
     */
    public void onUploadStart() {
    }

    /**
     * 取消上传
     */
    public void onUploadCancel() {
    }

    public void onUploadSuccess() {
    }


}
