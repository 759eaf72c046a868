package com.baidu.newbridge.search.presenter;

import android.content.Context;

import com.baidu.newbridge.search.model.SearchResultModel;

/**
 * A search result list (goods or sellers) as SearchResultPresenter sees it.
 */
public interface SearchResultView {

    Context getContext2();

    /**
     * A request starts: true for the first page of a search, false for a further page.
     */
    void setLoadingMore(boolean loadingMore);

    void showResult(SearchResultModel result, boolean isLoadMore);

    /**
     * A further page came back empty: the list has everything.
     */
    void appendResults(SearchResultModel result);

    /**
     * Drops the results of the search before, when a new one finds nothing or fails.
     */
    void clearData();

    void showEmpty(String tip);

    void showError(String error);

    /**
     * The server searched a corrected word instead of the one typed.
     */
    void showCorrectedQuery(String word);
}
