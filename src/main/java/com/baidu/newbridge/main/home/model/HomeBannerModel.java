/*
 * Describes one banner item with a background colour, title, picture URL, a web jump URL and a
 * naPath, and serves both the focus and lbanner lists of HomeHeadModel.
 */
package com.baidu.newbridge.main.home.model;

import com.baidu.newbridge.utils.KeepAttr;

public class HomeBannerModel implements KeepAttr {
    private String bgColor;
    private String jumpUrl;
    /**
     * Kept beside jumpUrl as a second target; this class never picks between them, so callers
     * decide which one to follow.
     */
    private String naPath;
    private String picUrl;
    private String title;

    public String getBgColor() {
        return bgColor;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getNaPath() {
        return naPath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setNaPath(String naPath) {
        this.naPath = naPath;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
