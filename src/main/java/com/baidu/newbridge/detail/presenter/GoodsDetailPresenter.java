/*
 * Drives the goods detail screen: init stores the parameters, shows the data they already carry,
 * then starts the detail fetch. A detail fetch shows loading and reports errors to the view.
 * Success stores the model in detailModel, shows it, and only then requests recommendations, which
 * need that stored model. load and refreshDetail send whatever paramData init stored, which is
 * null before init runs. refreshDetail is silent: no loading, no error display, and it neither
 * updates detailModel nor fetches recommendations.
 */
package com.baidu.newbridge.detail.presenter;

import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsDetailParamData;
import com.baidu.newbridge.detail.model.GoodsRecommendModel;
import com.baidu.newbridge.detail.request.BaseDetailRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class GoodsDetailPresenter {
    private IGoodsDetailView view;
    private BaseDetailRequest request;
    private GoodsDetailParamData paramData;
    private GoodsDetailModel detailModel;

    public GoodsDetailPresenter(BaseDetailRequest request, IGoodsDetailView view) {
        this.request = request;
        this.view = view;
    }

    public void load() {
        fetchDetail();
    }

    private void fetchDetail() {
        view.showLoading();
        request.requestDetail(paramData, new NetworkRequestCallBack<GoodsDetailModel>() {
            @Override
            public void onError(int errno, String errmsg) {
                super.onError(errno, errmsg);
                view.showError(errno, errmsg);
            }

            @Override
            public void onSuccess(GoodsDetailModel model) {
                // A null body is routed to onFailure with a service error message rather than
                // treated as success, so detailModel is never null when recommendations are
                // requested.
                if (model == null) {
                    onFailure("服务异常");
                    return;
                }
                detailModel = model;
                view.showDetail(model);
                // Recommendations are chained here because requestRecommend reads detailModel,
                // which is set two lines above.
                fetchRecommend();
            }
        });
    }

    private void fetchRecommend() {
        // Recommendation failures are not passed to the view, so a failed recommendation leaves
        // the already shown detail as it is.
        request.requestRecommend(paramData, detailModel, new NetworkRequestCallBack<GoodsRecommendModel>() {
            @Override
            public void onError(int errno, String errmsg) {

            }

            @Override
            public void onSuccess(GoodsRecommendModel model) {
                if (model != null) {
                    // The suggestion list comes from the stored detail model, not from the
                    // recommendation response.
                    view.showRecommend(model.getAllList(), detailModel.getSuggestV2());
                }
            }
        });
    }

    public void refreshDetail() {
        request.requestDetail(paramData, new NetworkRequestCallBack<GoodsDetailModel>() {
            @Override
            public void onFailure(String errmsg) {

            }

            @Override
            public void onSuccess(GoodsDetailModel model) {
                if (model != null) {
                    view.showDetailRefresh(model);
                }
            }
        });
    }

    /**
     * paramData must be non-null, since its detail data is read before any request is made.
     */
    public void init(GoodsDetailParamData paramData) {
        this.paramData = paramData;
        view.showDetailData(paramData.getDetailData());
        fetchDetail();
    }
}
