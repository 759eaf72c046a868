/*
 * Requires a filter-model callback; the index callback does nothing unless overridden.
 */
package com.baidu.newbridge.search.view.listener;

import com.baidu.newbridge.search.model.SelectFilterModel;

public abstract class OnFilterSelectListener {

    public abstract void onFilterSelected(SelectFilterModel filterModel);

    public void onIndexSelected(int itemIndex) {

    }

}
