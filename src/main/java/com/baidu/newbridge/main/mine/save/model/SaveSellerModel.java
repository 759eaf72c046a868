/*
 * Holds one page of saved sellers returned by the list request. Each entry wraps a seller detail
 * with a saved-item id, status, type and a local saved flag. The detail carries an address, a
 * title, a jump URL and a single name/value describe pair.
 */
package com.baidu.newbridge.main.mine.save.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * 收藏商家模型
 */
public class SaveSellerModel implements KeepAttr {

    private List<SaveSellerData> list;

    public List<SaveSellerData> getList() {
        return list;
    }

    public void setList(List<SaveSellerData> list) {
        this.list = list;
    }

    /**
     * Same shape as the goods entry, except that colDetail is this file's own seller detail type
     * rather than a search product.
     */
    public static class SaveSellerData implements KeepAttr {

        private SaveSellerDetail colDetail;

        private String colId;

        private int colStatus;

        private int colType;

        /**
         * This field is transient, so Java serialization leaves it out. Every entry starts marked
         * as saved until setSave flips it.
         */
        private transient boolean isSave = true;

        public SaveSellerDetail getColDetail() {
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

        public void setColDetail(SaveSellerDetail colDetail) {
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

    /**
     * The seller detail nested under an entry. Its describe field is one name/value pair, not a
     * list.
     */
    public static class SaveSellerDetail implements KeepAttr {

        private String address;

        private SaveSellerDescribe describe;

        private String jumpUrl;

        private String title;

        public String getAddress() {
            return address;
        }

        public SaveSellerDescribe getDescribe() {
            return describe;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDescribe(SaveSellerDescribe describe) {
            this.describe = describe;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A plain name/value string pair with no validation; either value stays null if it is never
     * set.
     */
    public static class SaveSellerDescribe implements KeepAttr {

        private String name;

        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
