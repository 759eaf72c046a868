package com.baidu.newbridge.detail.model;

import java.util.List;

/**
 * One page of the goods pager: an image, or a video (type 1) with its poster as img.
 */
public class GoodsPicModel {

    /**
     * 1 means a video played from path; images keep 0.
     */
    private int type;

    private String img;

    /**
     * All images of the goods, shown together in the big image screen.
     */
    private List<String> imgs;

    private String path;

    private String title;

    /**
     * 1 when the goods can be bought.
     */
    private int allowPurchase;

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public int getAllowPurchase() {
        return allowPurchase;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAllowPurchase(int allowPurchase) {
        this.allowPurchase = allowPurchase;
    }
}
