package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * One specification of the goods (for example colour) with the options it offers.
 */
public class GoodsSpecification implements KeepAttr {

    private String key;

    private String name;

    private List<GoodsSpecificationItem> values;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<GoodsSpecificationItem> getValues() {
        return values;
    }
}
