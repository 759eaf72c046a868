/*
 * Runs paging for the saved goods list or the saved sellers list. reload fetches page 1 and hands
 * the result to handleFirstPage, while loadMore fetches the next page and hands it to
 * handleNextPage. The shared state is pageIndex and noMore: each page that arrives with items
 * advances pageIndex, and once noMore is set, loadMore stops sending requests. A collectType of
 * "1" selects the goods request and any other value selects the seller request. The view is passed
 * raw, so its type parameter must match the model that collectType produces.
 */
package com.baidu.newbridge.main.mine.save.presenter;

import android.content.Context;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.main.mine.save.model.SaveGoodsModel;
import com.baidu.newbridge.main.mine.save.model.SaveSellerModel;
import com.baidu.newbridge.main.mine.save.request.SaveRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class SavePresenter {

    /**
     * The next page to request. It starts at 1 and goes up by one only after a page with items has
     * been shown.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Set by the handle methods once no further items are expected; loadMore checks it before
     * sending any request.
     */
    public boolean noMore;
    public SaveRequest request;
    public String collectType;

    public SavePresenter(Context context, String collectType) {
        request = new SaveRequest(context);
        this.collectType = collectType;
    }

    public void loadMore(ISaveGoodsView view) {
        if (noMore) {
            view.showNoMoreData();
            return;
        }
        view.showLoadMore();
        if ("1".equals(collectType)) {//收藏商品
            request.requestGoodsList(collectType, pageIndex, pageSize, new NetworkRequestCallBack<SaveGoodsModel>() {
                @Override
                public void onFailure(String errMsg) {
                    view.showLoadMoreError(errMsg);
                }

                @Override
                public void onSuccess(SaveGoodsModel saveGoodsModel) {
                    handleNextPage(saveGoodsModel,
                            saveGoodsModel != null ? saveGoodsModel.getList() : null, view);
                }
            });
        } else {//收藏商家
            request.requestSellerList(collectType, pageIndex, pageSize, new NetworkRequestCallBack<SaveSellerModel>() {
                @Override
                public void onFailure(String errMsg) {
                    view.showLoadMoreError(errMsg);
                }

                @Override
                public void onSuccess(SaveSellerModel saveGoodsModel) {
                    handleNextPage(saveGoodsModel,
                            saveGoodsModel != null ? saveGoodsModel.getList() : null, view);
                }
            });
        }

    }


    /**
     * Handles the reload result. A null model shows a page error, an empty list shows an empty
     * page whose text depends on collectType, and otherwise the items are shown. With pageSize 10,
     * a first page of 7 items sets noMore and moves pageIndex to 2, while a full page of 10 items
     * only advances pageIndex.
     */
    public final void handleFirstPage(Object pageResult, List<?> list, ISaveGoodsView view) {
        if (pageResult == null) {
            view.showPageErrorView("服务异常");
            return;
        }
        if (ListUtil.isEmpty(list)) {
            if ("1".equals(collectType)) {
                view.showPageEmptyView("收藏夹是空的哦，快去收藏你想要的商品吧");
            } else {
                view.showPageEmptyView("收藏夹是空的哦，快去收藏你想要的商家吧");
            }
            return;
        }
        view.setPageLoadingViewGone();
        view.showItems(pageResult);
        if (list.size() < pageSize) {
            view.showNoMoreData();
            noMore = true;
        }
        pageIndex++;
    }

    /**
     * Handles a load-more result. A null model shows an inline error and leaves pageIndex
     * unchanged, so the next loadMore retries the same page. An empty list sets noMore. A short
     * but non-empty page is appended without setting noMore, so stopping waits for a later empty
     * page.
     */
    public final void handleNextPage(Object pageResult, List<?> list, ISaveGoodsView view) {
        if (pageResult == null) {
            view.showLoadMoreError("服务异常");
            return;
        }
        if (ListUtil.isEmpty(list)) {
            view.showNoMoreData();
            noMore = true;
            return;
        }
        view.appendItems(pageResult);
        pageIndex++;
    }


    public void reload(ISaveGoodsView view) {
        pageIndex = 1;
        view.showPageLoadingView();
        if ("1".equals(collectType)) {//收藏商品
            request.requestGoodsList(collectType, pageIndex, pageSize, new NetworkRequestCallBack<SaveGoodsModel>() {
                @Override
                public void onFailure(String errMsg) {
                    view.showPageErrorView(errMsg);
                }

                @Override
                public void onSuccess(SaveGoodsModel saveGoodsModel) {
                    handleFirstPage(saveGoodsModel,
                            saveGoodsModel != null ? saveGoodsModel.getList() : null, view);
                }
            });
        } else {//收藏商家
            request.requestSellerList(collectType, pageIndex, pageSize, new NetworkRequestCallBack<SaveSellerModel>() {
                @Override
                public void onFailure(String errMsg) {
                    view.showPageErrorView(errMsg);
                }

                @Override
                public void onSuccess(SaveSellerModel saveGoodsModel) {
                    handleFirstPage(saveGoodsModel,
                            saveGoodsModel != null ? saveGoodsModel.getList() : null, view);
                }
            });
        }

    }

}
