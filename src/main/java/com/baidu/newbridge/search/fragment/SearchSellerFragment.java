/*
 * Seller version of the search result page: it searches through searchSellerByFilter, keeps one
 * seller adapter that is created on first use, and fills it from the enterprise list of each
 * result.
 */
package com.baidu.newbridge.search.fragment;

import com.baidu.newbridge.search.adapter.SearchSellerResultAdapter;
import com.baidu.newbridge.search.model.SearchResultModel;

import java.util.ArrayList;
import java.util.List;

public class SearchSellerFragment extends BaseSearchFragment {

    public SearchSellerResultAdapter sellerAdapter;

    @Override
    public void initListeners() {

    }

    @Override
    public void setupAdapter() {
        // Passing null creates and attaches the empty adapter during init.
        setSellers(null);
    }

    @Override
    public boolean requestSearch() {
        return searchSellerByFilter(null);
    }

    @Override
    public void showResult(SearchResultModel result, boolean isLoadMore) {
        // The base class handles filter state and null results before the seller rows change.
        super.showResult(result, isLoadMore);
        if (result == null) {
            return;
        }
        List<SearchResultModel.SearchEntList> sellerList = result.getEntList();
        // Load-more pages are appended to the existing rows, while a new search replaces them.
        if (isLoadMore) {
            appendSellers(sellerList);
        } else {
            setSellers(sellerList);
        }
    }

    public void appendSellers(List<SearchResultModel.SearchEntList> sellers) {
        if (sellerAdapter == null) {
            ensureAdapter();
        }
        sellerAdapter.addItems(sellers);
    }

    @Override
    public void clearData() {
        if (sellerAdapter != null) {
            // Does nothing until the adapter has been created.
            sellerAdapter.setItems(null);
        }
    }

    public void setSellers(List<SearchResultModel.SearchEntList> sellers) {
        if (sellerAdapter == null) {
            ensureAdapter();
        }
        sellerAdapter.setItems(sellers);
    }

    public void ensureAdapter() {
        // The adapter is created once; later calls only notify it that its data changed.
        if (sellerAdapter == null) {
            sellerAdapter = new SearchSellerResultAdapter(mActivity, new ArrayList<SearchResultModel.SearchEntList>());
            setListAdapter(sellerAdapter);
        } else {
            sellerAdapter.notifyDataSetChanged();
        }
    }
}
