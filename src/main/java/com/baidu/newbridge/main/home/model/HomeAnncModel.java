/*
 * Holds one announcement entry of the home header: two string ids, icons, a title, a jump URL and
 * a publish timestamp, filled from JSON and read back through plain getters.
 */
package com.baidu.newbridge.main.home.model;

import com.baidu.newbridge.utils.KeepAttr;

public class HomeAnncModel implements KeepAttr {
    private String aid;
    private String icons;
    private String id;
    private String jumpUrl;
    /**
     * A primitive long, so it reads 0 rather than null when the key is missing from the response,
     * and callers cannot tell a missing value from zero.
     */
    private long publishTimestamp;
    private String title;

    public String getAid() {
        return aid;
    }

    public String getIcons() {
        return icons;
    }

    public String getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public long getPublishTimestamp() {
        return publishTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPublishTimestamp(long publishTimestamp) {
        this.publishTimestamp = publishTimestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
