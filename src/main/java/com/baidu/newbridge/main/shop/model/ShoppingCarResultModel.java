/*
 * Top-level cart result holding an int count and two lists of per-seller groups, list and
 * forbidList. Nothing in this class ties count to the size of either list.
 */
package com.baidu.newbridge.main.shop.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class ShoppingCarResultModel implements KeepAttr {
    private int count;
    private List<ShoppingCarListModel> forbidList;
    private List<ShoppingCarListModel> list;

    public int getCount() {
        return count;
    }

    public List<ShoppingCarListModel> getForbidList() {
        return forbidList;
    }

    public List<ShoppingCarListModel> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setForbidList(List<ShoppingCarListModel> forbidList) {
        this.forbidList = forbidList;
    }

    public void setList(List<ShoppingCarListModel> list) {
        this.list = list;
    }
}
