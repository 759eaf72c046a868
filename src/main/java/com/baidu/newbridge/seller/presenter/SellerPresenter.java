/*
 * Drives a seller page. loadDetail fetches the seller's info and stores the SellerData that every
 * later goods request reuses. search starts a goods list at page 1, and loadMore fetches the
 * following pages. The shared fields pageIndex, keyword and filterModel carry a search's settings
 * into loadMore. loadDetail must run before search or loadMore, because requestGoods reads data
 * without a null check. Each network result is turned into exactly one view call.
 */
package com.baidu.newbridge.seller.presenter;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.search.model.SelectFilterModel;
import com.baidu.newbridge.search.utils.SearchUtils;
import com.baidu.newbridge.seller.model.SellerData;
import com.baidu.newbridge.seller.model.SellerDetailModel;
import com.baidu.newbridge.seller.model.SellerGoodsModel;
import com.baidu.newbridge.seller.model.SellerProdListModel;
import com.baidu.newbridge.seller.request.SellerRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class SellerPresenter {

    public SellerRequest request;
    public ISellerDetailView view;
    /**
     * Next page to request. search resets it to 1, and it is advanced only after a page with
     * products arrives, so a null, empty or failed response leaves the same page to be asked for
     * again.
     */
    public int pageIndex = 1;
    public SellerData data;
    public SelectFilterModel filterModel;
    /**
     * Starts empty, so a loadMore before any search sends a blank query and a null filter.
     */
    public String keyword = "";

    public SellerPresenter(ISellerDetailView view) {
        this.view = view;
        request = new SellerRequest(view.getViewContext());
    }

    public void loadMore() {
        // false marks this as a paging load rather than a fresh search.
        view.setLoading(false);
        request.requestGoods(data, keyword, pageIndex, filterModel,
                new NetworkRequestCallBack<SellerGoodsModel>() {
                    @Override
                    public void onSuccess(SellerGoodsModel sellerModel) {
                        if (sellerModel == null) {
                            view.showError("服务异常");
                            return;
                        }
                        // An empty page here means the list is used up; in search the same case
                        // means there are no results at all.
                        if (ListUtil.isEmpty(sellerModel.getProductList())) {
                            view.showNoMoreData();
                            return;
                        }
                        highlightKeyword(sellerModel);
                        // Example: after search shows page 1, pageIndex is 2, so the next loadMore
                        // asks for page 2.
                        pageIndex++;
                        view.showGoods(sellerModel);
                    }

                    @Override
                    public void onFailure(String error) {
                        view.showError(error);
                    }
                });
    }

    /**
     * Sets each product's highlighted name from its full name and the response's query segments;
     * with no segments the products are left as they are.
     */
    public final void highlightKeyword(SellerGoodsModel sellerGoodsModel) {
        if (!ListUtil.isEmpty(sellerGoodsModel.getQuerySeg())) {
            for (SellerProdListModel prod : sellerGoodsModel.getProductList()) {
                prod.setOsFullNameSp(SearchUtils.highlightAll(prod.getFullName(), sellerGoodsModel.getQuerySeg()));
            }
        }
    }

    /**
     * Resets paging and stores the filter and keyword so that later loadMore calls repeat this
     * query.
     */
    public void search(SelectFilterModel selectFilterModel, String keyword) {
        this.filterModel = selectFilterModel;
        this.pageIndex = 1;
        this.keyword = keyword;
        view.setLoading(true);
        request.requestGoods(data, keyword, pageIndex, selectFilterModel,
                new NetworkRequestCallBack<SellerGoodsModel>() {
                    @Override
                    public void onSuccess(SellerGoodsModel sellerModel) {
                        if (sellerModel == null) {
                            view.showError("服务异常");
                            return;
                        }
                        // An empty first page shows the empty-data state rather than end-of-list.
                        if (ListUtil.isEmpty(sellerModel.getProductList())) {
                            view.showEmptyData();
                            return;
                        }
                        highlightKeyword(sellerModel);
                        pageIndex++;
                        view.showGoods(sellerModel);
                    }

                    @Override
                    public void onFailure(String error) {
                        view.showError(error);
                    }
                });
    }

    public void loadDetail(SellerData data) {
        // Stored before the status check so goods requests have the seller's identity even when
        // the page is shown as empty.
        this.data = data;
        // A colStatus of "0" shows a page-level empty view with a message and skips the network
        // request entirely.
        if ("0".equals(data.getColStatus())) {
            view.showPageEmptyView("商家已失效");
            return;
        }
        view.showPageLoadingView();
        request.requestDetail(data, new NetworkRequestCallBack<SellerDetailModel>() {
            @Override
            public void onSuccess(SellerDetailModel sellerModel) {
                // A null body is shown as a service error in the page-level empty view, not
                // through showError.
                if (sellerModel == null) {
                    view.showPageEmptyView("服务异常");
                    return;
                }
                // The loading view is hidden only on success; every failure path replaces it with
                // the empty view instead.
                view.setPageLoadingViewGone();
                view.showDetail(sellerModel);
            }

            @Override
            public void onFailure(String error) {
                view.showPageEmptyView(error);
            }
        });
    }

}
