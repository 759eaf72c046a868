/*
 * Plain data holder for one download: its url and urlMd5, an int state, the local filePath, and
 * the current and total size as longs. Every field is public and also has a getter and a setter,
 * so callers can build it in one constructor call or fill it step by step.
 */
package com.baidu.newbridge.utils.download.model;

import com.baidu.newbridge.utils.KeepAttr;

public class DownloadModel implements KeepAttr {

    public String urlMd5;
    public String url;
    public int state;
    public String filePath;
    public long current;
    public long size;

    /**
     * Sets all six fields at once, in the order urlMd5, url, state, filePath, current, size; no
     * value is checked or changed.
     */
    public DownloadModel(String urlMd5, String url, int state, String filePath, long current, long size) {
        this.urlMd5 = urlMd5;
        this.url = url;
        this.state = state;
        this.filePath = filePath;
        this.current = current;
        this.size = size;
    }

    public long getCurrent() {
        return current;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlMd5() {
        return urlMd5;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlMd5(String urlMd5) {
        this.urlMd5 = urlMd5;
    }

    /**
     * Leaves every field at its Java default, null for the strings and 0 for the numbers, for
     * callers that fill the model through the setters.
     */
    public DownloadModel() {
    }
}
