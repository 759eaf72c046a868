/*
 * A Gson-mapped holder of three strings: jumpUrl, slogan and title. Each is stored and returned as
 * is, with no checks, and any of them is null when its JSON key is absent.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

public class GoodsAbilitiesModel implements KeepAttr {

    /**
     * slogan : 供应商声明本商品支持全国7天无忧退货，免费上门取货
     * title : 极速退款
     */

    private String jumpUrl;
    private String slogan;
    private String title;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getTitle() {
        return title;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
