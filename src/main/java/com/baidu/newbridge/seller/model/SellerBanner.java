/*
 * Holds one homepage banner as two strings, the picture address to display and the jump link, with
 * nothing but getters and setters; SellerStyle keeps a list of these.
 */
package com.baidu.newbridge.seller.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 主页横幅
 */
public class SellerBanner implements KeepAttr {

    /**
     * 跳转链接
     */
    private String jumpUrl;

    /**
     * 图片地址
     */
    private String picUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
