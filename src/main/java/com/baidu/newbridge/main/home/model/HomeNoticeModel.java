package com.baidu.newbridge.main.home.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One notice line of the home marquee. old marks one already shown in this round.
 */
public class HomeNoticeModel implements KeepAttr {

    private String title;

    private boolean old;

    public String getTitle() {
        return title;
    }

    public boolean isOld() {
        return old;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOld(boolean old) {
        this.old = old;
    }
}
