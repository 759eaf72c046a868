/*
 * Contract the presenter loads through; results and errors arrive only via the callback.
 * requestRecommend is called only after a detail success and receives that detail model.
 */
package com.baidu.newbridge.detail.request;

import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsDetailParamData;
import com.baidu.newbridge.detail.model.GoodsRecommendModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public interface BaseDetailRequest {
    void requestDetail(GoodsDetailParamData paramData,
                              NetworkRequestCallBack<GoodsDetailModel> callBack);

    void requestRecommend(GoodsDetailParamData paramData, GoodsDetailModel detailModel,
                                 NetworkRequestCallBack<GoodsRecommendModel> callBack);

}
