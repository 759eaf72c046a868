package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One buyer-protection tag: its name, the tip explaining it and a page for more.
 */
public class GoodsTagModel implements KeepAttr {

    private String name;

    private String tips;

    private String jumpUrl;

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
