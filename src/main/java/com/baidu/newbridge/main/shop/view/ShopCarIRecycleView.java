/*
 * Row contract that adds a bind which also receives the row position.
 */
package com.baidu.newbridge.main.shop.view;

import com.baidu.crm.customui.recycle.IRecycleView;

public interface ShopCarIRecycleView<T> extends IRecycleView<T> {

    void bindData(int start, T bean);
}
