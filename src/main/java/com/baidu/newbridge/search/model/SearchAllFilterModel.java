/*
 * Bundle of filter data that BaseSearchFragment.toFilterModel copies out of a search result for
 * the filter bar: the option lists and display names keyed by string, a filter-control object, a
 * location object and the showSpSelect list. Each accessor stores or returns the reference as it
 * is, without copying.
 */
package com.baidu.newbridge.search.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.LinkedHashMap;
import java.util.List;

public class SearchAllFilterModel implements KeepAttr {

    /**
     * A LinkedHashMap iterates its keys in insertion order, so the options keep the order in which
     * they were put in.
     */
    private LinkedHashMap<String, List<String>> filter;
    private SearchResultModel.SearchFilterCtrl filterCtrl;
    private LinkedHashMap<String, String> filterNames;
    private SearchResultModel.SearchLocation location;
    private List<String> showSpSelect;

    // get
    public LinkedHashMap<String, List<String>> getFilter() {
        return filter;
    }

    // get
    public SearchResultModel.SearchFilterCtrl getFilterCtrl() {
        return filterCtrl;
    }

    // get
    public LinkedHashMap<String, String> getFilterNames() {
        return filterNames;
    }

    // get
    public SearchResultModel.SearchLocation getLocation() {
        return location;
    }

    // get
    public List<String> getShowSpSelect() {
        return showSpSelect;
    }

    // set
    public void setFilter(LinkedHashMap<String, List<String>> filter) {
        this.filter = filter;
    }

    // set
    public void setFilterCtrl(SearchResultModel.SearchFilterCtrl filterCtrl) {
        this.filterCtrl = filterCtrl;
    }

    // set
    public void setFilterNames(LinkedHashMap<String, String> filterNames) {
        this.filterNames = filterNames;
    }

    // set
    public void setLocation(SearchResultModel.SearchLocation location) {
        this.location = location;
    }

    // set
    public void setShowSpSelect(List<String> showSpSelect) {
        this.showSpSelect = showSpSelect;
    }

}
