/*
 * Goods version of the search result page: it searches through searchGoodsByFilter, keeps one
 * adapter that is created on first use, and either replaces or appends the product rows from each
 * result.
 */
package com.baidu.newbridge.search.fragment;

import com.baidu.newbridge.search.adapter.SearchGoodsResultAdapter;
import com.baidu.newbridge.search.model.SearchResultModel;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsFragment extends BaseSearchFragment {

    public SearchGoodsResultAdapter goodsAdapter;

    @Override
    public void initListeners() {
    }

    @Override
    public void onSortChanged(int index) {
        // Sort index 2 passes 0 to backTopScroll; every other index passes 1.
        if (index == 2) {
            listView.backTopScroll(0, goodsAdapter);
        } else {
            listView.backTopScroll(1, goodsAdapter);
        }
    }

    @Override
    public void setupAdapter() {
        // Passing null still goes through ensureAdapter, so the empty adapter is created and
        // attached during init.
        setProducts(null);
    }

    @Override
    public boolean requestSearch() {
        return searchGoodsByFilter(null);
    }

    @Override
    public void showResult(SearchResultModel result, boolean isLoadMore) {
        // The base class updates the filter bar and list state before any rows are touched, and it
        // handles a null result the same way.
        super.showResult(result, isLoadMore);
        if (result == null) {
            return;
        }
        List<SearchResultModel.SearchProductList> searchResultList = result.getAllProductList();
        // Load-more pages are added after the current rows; a fresh search replaces them.
        if (isLoadMore) {
            appendProducts(searchResultList);
        } else {
            setProducts(searchResultList);
        }
    }

    public void appendProducts(List<SearchResultModel.SearchProductList> products) {
        if (goodsAdapter == null) {
            ensureAdapter();
        }
        goodsAdapter.addItems(products);
    }

    @Override
    public void clearData() {
        if (goodsAdapter != null) {
            // Does nothing until the adapter exists.
            goodsAdapter.setItems(null);
        }
    }

    public void setProducts(List<SearchResultModel.SearchProductList> products) {
        if (goodsAdapter == null) {
            ensureAdapter();
        }
        goodsAdapter.setItems(products);
    }

    public void ensureAdapter() {
        // The adapter is created and attached only once; a repeat call just refreshes the existing
        // one.
        if (goodsAdapter == null) {
            goodsAdapter = new SearchGoodsResultAdapter(mActivity, new ArrayList<SearchResultModel.SearchProductList>());
            setListAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
    }
}
