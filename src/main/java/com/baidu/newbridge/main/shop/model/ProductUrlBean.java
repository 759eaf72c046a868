/*
 * Wraps a single h5PageUrl string for a product; it stays null until set.
 */
package com.baidu.newbridge.main.shop.model;

import com.baidu.newbridge.utils.KeepAttr;

public class ProductUrlBean implements KeepAttr {

    private String h5PageUrl;

    public String getH5PageUrl() {
        return h5PageUrl;
    }

    public void setH5PageUrl(String h5PageUrl) {
        this.h5PageUrl = h5PageUrl;
    }
}
