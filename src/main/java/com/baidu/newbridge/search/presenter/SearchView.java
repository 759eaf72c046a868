package com.baidu.newbridge.search.presenter;

import com.baidu.newbridge.search.model.SearchTipModel;

import java.util.List;

/**
 * The search page as SearchPresenter sees it.
 */
public interface SearchView {

    /**
     * Suggestions for keyword; the page drops them when its text has changed since.
     */
    void showTips(List<SearchTipModel> list, String keyword);

    void showError(String keyword);

    void showHistory(List<String> list);

    /**
     * Hot words of one tab, "GOODS" or "SELLER".
     */
    void showRecommendations(List<String> list, String type);
}
