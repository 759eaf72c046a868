/*
 * Holds one announcement's jump URL, numeric id, title and time text as a plain bean with getters
 * and setters. The id is kept as a long, while the time is kept as already-formatted text rather
 * than a timestamp.
 */
package com.baidu.newbridge.notice.model;

import com.baidu.newbridge.utils.KeepAttr;

public class NoticeListModel implements KeepAttr {

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String jumpUrl;
    private long id;
    private String title;
    private String time;

}
