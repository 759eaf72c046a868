/*
 * Wraps the announcement list that passes between the manager and the view. Because it is
 * Serializable, its list and entries must also be serializable for it to be written out.
 */
package com.baidu.newbridge.notice.model;

import com.baidu.newbridge.main.home.model.HomeAnncModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

/**
 * 近期公告返回
 */
public class NoticeModel implements KeepAttr, Serializable {

    private List<HomeAnncModel> list;

    public List<HomeAnncModel> getList() {
        return list;
    }

    public void setList(List<HomeAnncModel> list) {
        this.list = list;
    }

}
