/*
 * Most-recent-first list of seller search words, kept at no more than 20 entries when it is filled
 * through addData.
 */
package com.baidu.newbridge.search.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class SearchHistorySellerModel implements KeepAttr {

    private List<String> list = new ArrayList<>();

    /**
     * Removing an existing copy before inserting at index 0 keeps the words unique. For example,
     * adding c to [a, b, c] gives [c, a, b].
     */
    public void addData(String word) {
        if (list.contains(word)) {
            list.remove(word);
        }
        list.add(0, word);
        if (list.size() == 21) { // 多加一条在删除
            list.remove(list.size() - 1);
        }
    }

    // get
    public List<String> getList() {
        return list;
    }

    // set
    public void setList(List<String> list) {
        this.list = list;
    }
}
