/*
 * Holds the homepage personalization data as a list of SellerBanner entries, returned as stored
 * and null when absent.
 */
package com.baidu.newbridge.seller.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * 主页个性化 数据实体类
 */
public class SellerStyle implements KeepAttr {

    private List<SellerBanner> banner;

    public List<SellerBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<SellerBanner> banner) {
        this.banner = banner;
    }
}
