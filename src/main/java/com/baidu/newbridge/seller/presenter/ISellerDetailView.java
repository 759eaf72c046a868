/*
 * Callbacks a seller-detail screen implements so SellerPresenter can push seller info, goods
 * pages, errors, empty and end-of-list states, and the loading mode into it.
 */
package com.baidu.newbridge.seller.presenter;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.seller.model.SellerDetailModel;
import com.baidu.newbridge.seller.model.SellerGoodsModel;

public interface ISellerDetailView extends BaseLoadingView {

    void showDetail(SellerDetailModel sellerDetailModel);

    void showGoods(SellerGoodsModel sellerGoodsModel);

    void showError(String errorMsg);

    void showEmptyData();

    void showNoMoreData();

    void setLoading(boolean isSearch);

}
