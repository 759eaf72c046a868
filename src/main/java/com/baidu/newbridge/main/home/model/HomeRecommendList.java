/*
 * Wraps a list of HomeRecommendModel under the key list; getList returns the stored list itself,
 * which is null when absent.
 */
package com.baidu.newbridge.main.home.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class HomeRecommendList implements KeepAttr {

    private List<HomeRecommendModel> list;

    public List<HomeRecommendModel> getList() {
        return list;
    }

    public void setList(List<HomeRecommendModel> list) {
        this.list = list;
    }
}
