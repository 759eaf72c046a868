/*
 * Callback from a filter grid reporting its selection state and selected items.
 */
package com.baidu.newbridge.search.view.dialog;

import java.util.List;

public interface OnFilterGridItemChange {
    public void onItemChange(boolean isSelect, List<String> select);
}
