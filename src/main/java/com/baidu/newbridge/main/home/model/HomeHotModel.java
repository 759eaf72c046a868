/*
 * Holds one hot item with a title, picture URL and jump URL; HomeHeadModel keeps a list of these
 * under the hot key.
 */
package com.baidu.newbridge.main.home.model;

import com.baidu.newbridge.utils.KeepAttr;

public class HomeHotModel implements KeepAttr {
    private String jumpUrl;
    private String picUrl;
    private String title;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
