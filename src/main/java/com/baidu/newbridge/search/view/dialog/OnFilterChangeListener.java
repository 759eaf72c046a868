/*
 * Callback for filter results: receives the selected values per filter, or a reset notice.
 */
package com.baidu.newbridge.search.view.dialog;

import java.util.LinkedHashMap;
import java.util.List;

public interface OnFilterChangeListener {
    /**
     * 选中 结果
     */
    public void onFilterSelected(LinkedHashMap<String, List<String>> data);

    /**
     * 清空当前选中的内容
     */
    public void onFilterReset();
}
