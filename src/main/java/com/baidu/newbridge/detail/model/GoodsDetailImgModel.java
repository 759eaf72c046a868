/*
 * Pairs a list of image strings with one currentImg string. Nothing here checks that currentImg
 * appears in images or that the list is non-null.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * 商品详情图片
 */

public class GoodsDetailImgModel implements KeepAttr {

    private String currentImg;
    private List<String> images;

    public String getCurrentImg() {
        return currentImg;
    }

    public List<String> getImages() {
        return images;
    }

    public void setCurrentImg(String currentImg) {
        this.currentImg = currentImg;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
