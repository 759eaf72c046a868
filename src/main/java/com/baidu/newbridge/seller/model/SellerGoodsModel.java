/*
 * Carries one page of a seller's goods: the seller info, the product items, the paging numbers and
 * the filter data returned alongside them. It only stores values through plain accessors.
 */
package com.baidu.newbridge.seller.model;

import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 商家商品列表
 */
public class SellerGoodsModel implements KeepAttr {

    /**
     * 商家信息类
     */
    private SellerEntInfo entInfo;

    /**
     * 筛选名称集合
     */
    private LinkedHashMap<String, String> filterNames;

    /**
     * 筛选控制
     */
    private SearchResultModel.SearchFilterCtrl filterCtrl;

    /**
     * 筛选类
     */
    private LinkedHashMap<String, List<String>> filter;

    /**
     * 商品列表
     */
    private List<SellerProdListModel> productList;

    /**
     * 页码
     */
    private int pageNum;

    /**
     * 每页大小
     */
    private int size;

    /**
     * 筛选标签集合
     */
    private List<String> querySeg;


    public SellerEntInfo getEntInfo() {
        return entInfo;
    }

    /**
     * Maps each filter key to its option values. As a LinkedHashMap it keeps insertion order,
     * which for Gson deserialization is the order in the JSON.
     */
    public LinkedHashMap<String, List<String>> getFilter() {
        return filter;
    }


    public SearchResultModel.SearchFilterCtrl getFilterCtrl() {
        return filterCtrl;
    }

    /**
     * Maps filter keys to display names. It is a separate map from filter, so a key may appear in
     * one map and not the other.
     */
    public LinkedHashMap<String, String> getFilterNames() {
        return filterNames;
    }

    /**
     * pageNum and size are plain ints taken from the response; nothing here derives one from the
     * other or checks the length of productList against size.
     */
    public int getPageNum() {
        return pageNum;
    }

    public List<SellerProdListModel> getProductList() {
        return productList;
    }

    public List<String> getQuerySeg() {
        return querySeg;
    }

    public int getSize() {
        return size;
    }


    public void setEntInfo(SellerEntInfo entInfo) {
        this.entInfo = entInfo;
    }

    public void setFilter(LinkedHashMap<String, List<String>> filter) {
        this.filter = filter;
    }


    public void setFilterCtrl(SearchResultModel.SearchFilterCtrl filterCtrl) {
        this.filterCtrl = filterCtrl;
    }

    public void setFilterNames(LinkedHashMap<String, String> filterNames) {
        this.filterNames = filterNames;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setProductList(List<SellerProdListModel> productList) {
        this.productList = productList;
    }

    public void setQuerySeg(List<String> querySeg) {
        this.querySeg = querySeg;
    }

    public void setSize(int size) {
        this.size = size;
    }

}
