/*
 * Loads, merges and edits the shopping cart for a ShoppingCarView. loadCarList may first show a
 * cached model from DataManger, then always asks ShoppingCarRequest for a fresh list. Each
 * successful response is saved to DataManger, flattened by mergeCarList into one list with usable
 * shop groups ahead of forbidden ones, and passed to the view. applyForbidState copies shop and
 * product fields down to products and SKUs. Delete, SKU update and order URL calls go through the
 * same request object.
 */
package com.baidu.newbridge.main.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.main.shop.event.DeleteEvent;
import com.baidu.newbridge.main.shop.model.ProductInfosBean;
import com.baidu.newbridge.main.shop.model.SellerInfoBean;
import com.baidu.newbridge.main.shop.model.ShoppingCarListModel;
import com.baidu.newbridge.main.shop.model.ShoppingCarResultModel;
import com.baidu.newbridge.main.shop.model.SkuCartListBean;
import com.baidu.newbridge.main.shop.request.ShoppingCarRequest;
import com.baidu.newbridge.main.shop.view.ShoppingCarView;
import com.baidu.newbridge.trade.confirm.model.OrderUrlModel;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCarPresenter implements BasePresenter {

    public final ShoppingCarRequest request;
    public ShoppingCarPresenter(Context context){
        request = new ShoppingCarRequest(context);
    }

    /**
     * 加载购物车列表
     *
     * @param carCallback
     */
    public void loadCarList(ShoppingCarView<ShoppingCarResultModel> carCallback, boolean isLoadCache) {
        // With no view there is nowhere to deliver results, so neither the cache nor the network
        // is touched.
        if(carCallback == null) {
            return;
        }
        // Both branches below send a remote request; the flag only decides whether the page
        // loading view is shown. With isLoadCache true and nothing cached, isRequestRemote stays
        // true and the loading view appears. With a cached list it becomes false and the refresh
        // runs quietly behind it. With isLoadCache false the refresh also runs without the loading
        // view.
        boolean isRequestRemote = true;
        if(isLoadCache) {
            isRequestRemote = !loadCachedCarList(carCallback);
        } else {
            isRequestRemote = true;
        }
        if(isRequestRemote && isLoadCache) {
            requestCarList(carCallback, true);
        } else {
            requestCarList(carCallback, false);
        }

    }

    /**
     * Returns true only when a cached model with a non-empty list was shown, so a cache holding
     * only forbidden groups counts as a miss. The cached model goes through mergeCarList like a
     * network result.
     */
    public boolean loadCachedCarList(ShoppingCarView<ShoppingCarResultModel> carCallback) {
        ShoppingCarResultModel resultModel = (ShoppingCarResultModel) DataManger.getInstance().getData(ShoppingCarResultModel.class);
        if(resultModel == null || ListUtil.isEmpty(resultModel.getList())) {
            return false;
        }
        resultModel = mergeCarList(resultModel);
        carCallback.onSuccess(resultModel);
        carCallback.showEmpty();
        carCallback.setPageLoadingViewGone();
        return true;
    }

    /**
     * 请求购物车列表
     *
     * @param carCallback
     */
    public void requestCarList(final ShoppingCarView<ShoppingCarResultModel> carCallback, boolean isShowLoading) {
        if(request != null) {
            if(isShowLoading) {
                carCallback.showPageLoadingView();
            }
            request.requestCarList(new NetworkRequestCallBack<ShoppingCarResultModel>() {
                @Override
                public void onError(int errorNo, String message) {
                    super.onError(errorNo, message);
                    carCallback.showPageErrorView(message);
                    carCallback.showEmpty();
                }

                @Override
                public void onSuccess(ShoppingCarResultModel resultModel) {
                    carCallback.setPageLoadingViewGone();
                    carCallback.showEmpty();
                    // Stored before the null and empty checks run; loadCachedCarList later reads
                    // it back by class.
                    DataManger.getInstance().saveData(resultModel);
                    if(resultModel == null) {
                        carCallback.showPageErrorView("数据异常");
                        return;
                    } else {
                        // The empty page appears only when both usable and forbidden groups are
                        // missing; a cart with only forbidden items is still merged and shown.
                        if (ListUtil.isEmpty(resultModel.getList()) && ListUtil.isEmpty(resultModel.getForbidList())) {
                            carCallback.showPageEmptyView("购物车空荡荡的，快去添加商品吧", true);
                            return;
                        }
                    }
                    resultModel = mergeCarList(resultModel);
                    carCallback.onSuccess(resultModel);
                }
            });
        }
    }

    /**
     * Replaces the model's list with the usable groups followed by the forbidden ones and returns
     * the same model. It expects a model not yet merged: forbidList stays set, so a second call
     * would append the forbidden groups again.
     */
    public final ShoppingCarResultModel mergeCarList(ShoppingCarResultModel resultModel) {
        List<ShoppingCarListModel> dataList = new ArrayList<>();
        List<ShoppingCarListModel> carList = resultModel.getList();
        if (!ListUtil.isEmpty(carList)) {
            for (ShoppingCarListModel carModel : carList) {
                applyForbidState(carModel.getProductInfos(), carModel.getSellerInfo(), false);
            }
            dataList.addAll(carList);
        }
        List<ShoppingCarListModel> disableList = resultModel.getForbidList();
        if (!ListUtil.isEmpty(disableList)) {
            // An indexed loop is used so the first forbidden group can be told apart. With three
            // forbidden shops, only index 0 gets showOverDueTip true, and the other two are set
            // false explicitly.
            for (int i = 0; i < disableList.size(); i ++) {
                ShoppingCarListModel carModel = disableList.get(i);
                List<ProductInfosBean> productInfosBeanList = carModel.getProductInfos();
                SellerInfoBean sellerInfoBean = carModel.getSellerInfo();
                if(sellerInfoBean != null) {
                    sellerInfoBean.setForbid(true);
                    // 仅在第一个失效店铺上显示失效提示
                    if(i == 0) {
                        sellerInfoBean.setShowOverDueTip(true);
                    } else {
                        sellerInfoBean.setShowOverDueTip(false);
                    }
                }
                // Runs even when the seller is null; the products are then still marked forbidden,
                // but their seller fields become null.
                applyForbidState(productInfosBeanList, sellerInfoBean, true);
            }
            dataList.addAll(disableList);
        }
        resultModel.setList(dataList);
        return resultModel;
    }


    /**
     * Stamps every product with the forbid flag and the seller's xzhId and enterprise name. It
     * then copies each product's price list, shop id, spu id and quotation mode onto its SKUs,
     * with the seller's xzhId as the SKU ucId. A null seller writes nulls, and when ListUtil
     * reports the product list empty nothing changes.
     */
    public final void applyForbidState(List<ProductInfosBean> productInfosBeanList, SellerInfoBean sellerInfoBean, boolean isForbid) {
        if(ListUtil.isEmpty(productInfosBeanList)) {
            return;
        }
        for(ProductInfosBean productInfosBean : productInfosBeanList) {
            productInfosBean.setForbid(isForbid);
            productInfosBean.setXzhId(sellerInfoBean != null ? sellerInfoBean.getXzhId() : null);
            productInfosBean.setEnterpriseName(sellerInfoBean != null ? sellerInfoBean.getEnterpriseName() : null);
            List<SkuCartListBean> skuCartListBeans = productInfosBean.getSkuCartList();
            if(!ListUtil.isEmpty(skuCartListBeans)) {
                for(SkuCartListBean cartListBean : skuCartListBeans) {
                    cartListBean.setPriceList(productInfosBean.getPriceList());
                    cartListBean.setShopId(productInfosBean.getShopId());
                    cartListBean.setSpuId(productInfosBean.getSpuId());
                    cartListBean.setQuotationMode(productInfosBean.getQuotationMode());
                    cartListBean.setUcId(sellerInfoBean != null ? sellerInfoBean.getXzhId() : null );
                }
            }
        }
    }

    /**
     * 删除购物车内的商品
     *
     * @param deleteParams
     */
    public void deleteGoods(String deleteParams) {
        // deleteParams is passed through unchanged. On success a DeleteEvent is posted on the
        // default EventBus to notify any subscriber, then a toast confirms; failure runs only the
        // base handler.
        if(request != null) {
            request.deleteGoods(deleteParams, new NetworkRequestCallBack<Void>() {
                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                }

                @Override
                public void onSuccess(Void aVoid) {
                    DeleteEvent deleteEvent = new DeleteEvent();
                    EventBus.getDefault().post(deleteEvent);
                    ToastUtil.showToast("删除成功");
                }
            });
        }
    }

    /**
     * 更新sku
     * @param updateParam
     */
    public void updateSku(String updateParam) {
        // The success callback is empty, so the presenter does nothing with the update result.
        if(request != null) {
            request.updateSku(updateParam, new NetworkRequestCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }
            });
        }
    }

    /**
     * 请求确认订单URL
     * @param orderUrlParams
     * @param callBack
     */
    public void requestOrderUrl(String orderUrlParams, NetworkRequestCallBack<OrderUrlModel> callBack) {
        if(request != null) {
            request.requestOrderUrl(orderUrlParams, callBack);
        }
    }

    /**
     * Only 100, 101, 102, 104 and 105 map to a message. Any other code, 103 included, leaves
     * errorMsg null and no toast is shown.
     */
    public void showErrorMessage(int errCode) {
        String errorMsg = null;
        if(errCode == 100) {
            errorMsg = "单次提交商品数量超出限制";
        } else if(errCode == 101) {
            errorMsg = "商品信息查询不到";
        } else if(errCode == 102) {
            errorMsg = "商品已下架";
        } else if(errCode == 104) {
            errorMsg = "不满足商品起批量";
        } else if(errCode == 105) {
            errorMsg = "商品库存信息变更，订单提交失败，您可刷新页面获取最新商品信息";
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

}
