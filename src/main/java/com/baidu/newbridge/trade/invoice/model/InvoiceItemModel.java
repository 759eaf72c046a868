/*
 * Holds an invoice list response, which is page information plus a list of invoice details.
 * InvoiceDetailModel carries one invoice's title, tax, bank and contact fields, and also a
 * didSelect flag. InvoiceApplyAdapter reads that flag to draw selection and rewrites it on every
 * selection change. Both nested classes are inner classes rather than static ones, so each
 * instance belongs to an enclosing InvoiceItemModel instance.
 */
package com.baidu.newbridge.trade.invoice.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

/**
 * 发票信息返回数据实体类
 */
public class InvoiceItemModel implements KeepAttr, Serializable {

    /**
     * Paging counters for this response. They are null until set.
     */
    private PageInfoModel pageInfo;
    /**
     * The invoice entries themselves. They are null until set.
     */
    private List<InvoiceDetailModel> invoiceInfos;

    public PageInfoModel getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoModel pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<InvoiceDetailModel> getInvoiceInfos() {
        return invoiceInfos;
    }

    public void setInvoiceInfos(List<InvoiceDetailModel> invoiceInfos) {
        this.invoiceInfos = invoiceInfos;
    }

    /**
     * Four paging counters kept as longs. Each starts at 0 until its setter is called.
     */
    public class PageInfoModel implements KeepAttr {

        private long pageCount;
        private long pageNum;
        private long totalCount;
        private long totalPage;

        public long getPageCount() {
            return pageCount;
        }

        public void setPageCount(long pageCount) {
            this.pageCount = pageCount;
        }

        public long getPageNum() {
            return pageNum;
        }

        public void setPageNum(long pageNum) {
            this.pageNum = pageNum;
        }

        public long getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(long totalCount) {
            this.totalCount = totalCount;
        }

        public long getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(long totalPage) {
            this.totalPage = totalPage;
        }
    }

    //单个发票信息实体
    public class InvoiceDetailModel implements KeepAttr {

        private String address;
        private String bank;
        private String bankAccount;
        /**
         * InvoiceApplyAdapter's bindView reads this selection state, and its updateSelection
         * overwrites it for every item.
         */
        private boolean didSelect;
        private int enterpriceType;
        /**
         * The key updateSelection compares against. Items that share an id are selected or cleared
         * together.
         */
        private long id;
        private int invoiceType;
        private int isDefault;
        /**
         * Shown as the row title. A null or empty name makes updateSelection ignore a selection
         * attempt for this item.
         */
        private String name;
        private String phone;
        private String taxpayerNumber;


        public String getAddress() {
            return address;
        }

        public String getBank() {
            return bank;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        /**
         * The getter is named getDidSelect rather than isDidSelect, and the adapter calls it under
         * that name.
         */
        public boolean getDidSelect() {
            return didSelect;
        }

        public int getEnterpriceType() {
            return enterpriceType;
        }

        public long getId() {
            return id;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTaxpayerNumber() {
            return taxpayerNumber;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        /**
         * updateSelection calls this on every item, giving true or false only to the matching id
         * and false to all others.
         */
        public void setDidSelect(boolean didSelect) {
            this.didSelect = didSelect;
        }

        public void setEnterpriceType(int enterpriceType) {
            this.enterpriceType = enterpriceType;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setTaxpayerNumber(String taxpayerNumber) {
            this.taxpayerNumber = taxpayerNumber;
        }
    }

}
