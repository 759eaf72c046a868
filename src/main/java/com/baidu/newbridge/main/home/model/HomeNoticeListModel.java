/*
 * Receives the home notice strings from JSON in list and derives notice models from them on
 * request, each string becoming the title of one HomeNoticeModel.
 */
package com.baidu.newbridge.main.home.model;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class HomeNoticeListModel implements KeepAttr {

    public List<String> list;
    /**
     * Transient, so Gson fills only list, and dataList is built from it inside getDataList.
     */
    public transient List<HomeNoticeModel> dataList;

    /**
     * If ListUtil.b(dataList) is false the existing dataList is returned untouched; otherwise it
     * is created when null and each string of list is appended as a titled HomeNoticeModel, e.g.
     * ["a","b"] adds two models titled a and b.
     */
    public List<HomeNoticeModel> getDataList() {
        if (!ListUtil.b(dataList)) {
            return dataList;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (!ListUtil.b(list)) {
            for (String s : list) {
                HomeNoticeModel model = new HomeNoticeModel();
                model.setTitle(s);
                dataList.add(model);
            }
        }
        return dataList;
    }

    public List<String> getList() {
        return list;
    }

    public void setDataList(List<HomeNoticeModel> dataList) {
        this.dataList = dataList;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
