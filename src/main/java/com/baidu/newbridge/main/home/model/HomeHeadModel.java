/*
 * Collects the home header response in four lists: focus and lbanner banners, announcements and
 * hot items, each returned exactly as Gson filled it, with no copying and no defaults.
 */
package com.baidu.newbridge.main.home.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class HomeHeadModel implements KeepAttr {

    /**
     * Any list absent from the response stays null, so callers must check for null as well as for
     * empty before iterating.
     */
    private List<HomeBannerModel> focus;
    private List<HomeBannerModel> lbanner;
    private List<HomeAnncModel> announcement;
    private List<HomeHotModel> hot;

    public List<HomeAnncModel> getAnnouncement() {
        return announcement;
    }

    public List<HomeBannerModel> getFocus() {
        return focus;
    }

    public List<HomeHotModel> getHot() {
        return hot;
    }

    public List<HomeBannerModel> getLbanner() {
        return lbanner;
    }

    public void setAnnouncement(List<HomeAnncModel> announcement) {
        this.announcement = announcement;
    }

    public void setFocus(List<HomeBannerModel> focus) {
        this.focus = focus;
    }

    public void setHot(List<HomeHotModel> hot) {
        this.hot = hot;
    }

    public void setLbanner(List<HomeBannerModel> lbanner) {
        this.lbanner = lbanner;
    }
}
