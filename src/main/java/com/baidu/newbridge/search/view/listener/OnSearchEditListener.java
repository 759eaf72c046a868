/*
 * Two callbacks that carry the search text: one for each text change and one for a search.
 */
package com.baidu.newbridge.search.view.listener;

public interface OnSearchEditListener {
    void onSearchTextChanged(String str);

    void onSearch(String str);
}
