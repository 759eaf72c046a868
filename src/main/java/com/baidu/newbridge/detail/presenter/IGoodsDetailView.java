/*
 * Screen callbacks the presenter drives: showLoading, then showDetail or showError for the main
 * fetch, showDetailData for data already present at init, showRecommend after detail succeeds, and
 * showDetailRefresh for silent refreshes.
 */
package com.baidu.newbridge.detail.presenter;

import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsSuggestV2Model;
import com.baidu.newbridge.main.home.model.HomeRecommendModel;

import java.util.List;

public interface IGoodsDetailView {

    void showLoading();

    void showDetailData(GoodsDetailData detail);

    void showError(int errno, String errmsg);

    void showDetail(GoodsDetailModel detailModel);

    void showRecommend(List<HomeRecommendModel> recommendModelList, List<GoodsSuggestV2Model> goodsSuggestV2Models);

    void showDetailRefresh(GoodsDetailModel detailModel);
}
