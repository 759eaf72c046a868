/*
 * Keeps two lists of HomeRecommendModel and merges them on demand in getAllList. Each call builds
 * a new list with the itemListBT entries first and the itemListBD entries after them.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.main.home.model.HomeRecommendModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class GoodsRecommendModel implements KeepAttr {

    private List<HomeRecommendModel> itemListBD;
    private List<HomeRecommendModel> itemListBT;

    /**
     * A list is appended only when ListUtil.b returns false for it. The result is a new ArrayList,
     * so adding to or removing from it leaves both fields untouched, though the elements
     * themselves are shared.
     */
    public List<HomeRecommendModel> getAllList() {
        List<HomeRecommendModel> list = new ArrayList<>();
        if (!ListUtil.b(itemListBT)) {
            list.addAll(itemListBT);
        }
        if (!ListUtil.b(itemListBD)) {
            list.addAll(itemListBD);
        }
        return list;
    }

    public List<HomeRecommendModel> getItemListBD() {
        return itemListBD;
    }

    public List<HomeRecommendModel> getItemListBT() {
        return itemListBT;
    }

    public void setItemListBD(List<HomeRecommendModel> itemListBD) {
        this.itemListBD = itemListBD;
    }

    public void setItemListBT(List<HomeRecommendModel> itemListBT) {
        this.itemListBT = itemListBT;
    }
}
