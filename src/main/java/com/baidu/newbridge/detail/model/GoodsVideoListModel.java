/*
 * Describes one video: a poster, a src and an id that Gson reads from the JSON key video_id. The
 * getters return the strings as received, so any of them may be null.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class GoodsVideoListModel implements KeepAttr {

    private String poster;
    private String src;
    @SerializedName("video_id")
    private String videoId;

    public String getPoster() {
        return poster;
    }

    public String getSrc() {
        return src;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
