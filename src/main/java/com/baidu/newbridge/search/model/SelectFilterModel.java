/*
 * Holds chosen search filters: function maps keys to single strings, selectFn maps keys to lists
 * of strings, and sort is a plain string. getSelectFn reshapes selectFn into an ordered list of
 * one-entry maps.
 */
package com.baidu.newbridge.search.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 新查询删选实体类
 */

public class SelectFilterModel implements KeepAttr {

    /**
     * Both maps start empty, but the setters accept null.
     */
    private LinkedHashMap<String, String> function = new LinkedHashMap<>();
    private LinkedHashMap<String, List<String>> selectFn = new LinkedHashMap<>();
    private String sort;

    public Map<String, String> getFunction() {
        return function;
    }

    public List<Map<String, List<String>>> getSelectFn() {
        // Each key becomes its own single-entry map, in insertion order. {a=[x], b=[y, z]} gives
        // [{a=[x]}, {b=[y, z]}]. The value lists are the same objects, not copies, and a null
        // selectFn gives an empty list.
        List<Map<String, List<String>>> list = new ArrayList<>();
        if (selectFn != null) {
            for (Map.Entry<String, List<String>> entry : selectFn.entrySet()) {
                Map<String, List<String>> m = new HashMap<>();
                m.put(entry.getKey(), entry.getValue());
                list.add(m);
            }
        }
        return list;
    }

    public String getSort() {
        return sort;
    }

    public void setFunction(LinkedHashMap<String, String> function) {
        this.function = function;
    }

    public void setSelectFn(LinkedHashMap<String, List<String>> selectFn) {
        this.selectFn = selectFn;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
