/*
 * Screen callbacks that SavePresenter drives; T is the page model it passes to showItems and
 * appendItems.
 */
package com.baidu.newbridge.main.mine.save.presenter;

import com.baidu.newbridge.common.BaseLoadingView;

public interface ISaveGoodsView<T> extends BaseLoadingView {

    void appendItems(T list);

    void showNoMoreData();

    void showLoadMore();

    void showItems(T list);

    void showLoadMoreError(String msg);

}
