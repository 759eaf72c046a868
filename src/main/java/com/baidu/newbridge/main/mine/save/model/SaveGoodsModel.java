/*
 * Holds one page of saved goods returned by the list request. Each entry pairs a search product
 * detail with its saved-item id, status, type and a local saved flag.
 */
package com.baidu.newbridge.main.mine.save.model;

import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * 收藏夹商品
 */
public class SaveGoodsModel implements KeepAttr {

    private List<SaveGoodsData> list;

    public List<SaveGoodsData> getList() {
        return list;
    }

    public void setList(List<SaveGoodsData> list) {
        this.list = list;
    }

    /**
     * One saved goods entry. colDetail reuses the search result's product type, so it carries
     * whatever that type holds.
     */
    public static class SaveGoodsData implements KeepAttr {
        private SearchResultModel.SearchProductList colDetail;

        private String colId;

        private int colStatus;

        private int colType;

        /**
         * This field is transient, so Java serialization leaves it out. Every new entry starts as
         * saved, and only setSave changes that.
         */
        private transient boolean isSave = true;

        public SearchResultModel.SearchProductList getColDetail() {
            return colDetail;
        }

        public String getColId() {
            return colId;
        }

        public int getColStatus() {
            return colStatus;
        }

        public int getColType() {
            return colType;
        }

        public boolean isSave() {
            return isSave;
        }

        public void setColDetail(SearchResultModel.SearchProductList colDetail) {
            this.colDetail = colDetail;
        }

        public void setColId(String colId) {
            this.colId = colId;
        }

        public void setColStatus(int colStatus) {
            this.colStatus = colStatus;
        }

        public void setColType(int colType) {
            this.colType = colType;
        }

        public void setSave(boolean save) {
            isSave = save;
        }
    }
}
