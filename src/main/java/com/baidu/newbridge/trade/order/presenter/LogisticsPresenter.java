/*
 * Queries logistics for a sub-order through LogisticsRequest and passes the outcome to a
 * LogisticsView. On success the view gets the parsed model and then hides its loading view. On
 * failure the view shows the error message as a page error.
 */
package com.baidu.newbridge.trade.order.presenter;

import android.content.Context;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.trade.order.model.LogisticInfoModel;
import com.baidu.newbridge.trade.order.request.LogisticsRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * 物流信息查询
 *
 */
public class LogisticsPresenter implements BasePresenter {

    public LogisticsRequest request;

    public LogisticsPresenter(Context context) {
        request = new LogisticsRequest(context);
    }

    public void loadLogistics(long subOrderId, final LogisticsView<LogisticInfoModel> view) {
        // A null view means no request is sent at all, so the caller gets no callback.
        if (request != null && view != null) {
            request.queryLogistics(subOrderId, new NetworkRequestCallBack<LogisticInfoModel>() {
                @Override
                public void onFailure(String errorMsg) {
                    // Calls super first so the base callback's own failure handling still runs
                    // before the page error is shown.
                    super.onFailure(errorMsg);
                    view.showPageErrorView(errorMsg);
                }

                @Override
                public void onSuccess(LogisticInfoModel data) {
                    // The data reaches the view before the loading view is hidden.
                    view.onSuccess(data);
                    view.setPageLoadingViewGone();

                }
            });
        }
    }
}
