/*
 * Drives the order confirmation screen. It reads the request parameters passed in and loads the
 * confirmation data through the presenter. When a load succeeds, it fills the default address, the
 * bottom bar and the seller list. Loaded orders are split into purchasable items followed by
 * forbidden ones, and the adapter shows that combined list. On submit, the adapter's current
 * items, including seller messages typed into them, become the submit parameters; scene 4 first
 * asks the user to confirm a freight negotiation. submitParamModel is created once and keeps the
 * address across reloads, while scene keeps the value from the last load.
 */
package com.baidu.newbridge.trade.confirm;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.trade.address.model.AddressInfoModel;
import com.baidu.newbridge.trade.address.model.AddressListModel;
import com.baidu.newbridge.trade.confirm.adapter.ConfirmOrderAdapter;
import com.baidu.newbridge.trade.confirm.model.AddressModel;
import com.baidu.newbridge.trade.confirm.model.ConfirmOrderListModel;
import com.baidu.newbridge.trade.confirm.model.ConfirmOrderParamModel;
import com.baidu.newbridge.trade.confirm.model.SubmitOrserParamModel;
import com.baidu.newbridge.trade.confirm.presenter.ConfirmOrderPresenter;
import com.baidu.newbridge.trade.confirm.view.AddressView;
import com.baidu.newbridge.trade.confirm.view.ConfirmOrderBottomView;
import com.baidu.newbridge.trade.confirm.view.ConfirmOrderView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfirmOrderActivity extends LoadingBaseActivity implements ConfirmOrderView<ConfirmOrderListModel>,
        AddressView.RefreshListener, ConfirmOrderBottomView.OrderSubmitListener {

    public RecyclerView recyclerView;
    public ConfirmOrderAdapter adapter;
    public ConfirmOrderBottomView bottomView;
    public ConfirmOrderPresenter presenter;
    public AddressView addressView;
    /**
     * Request parameters passed in under the key "param". They are serialised to JSON for every
     * load and supply type and aid on submit. They may be null, and onErrorRetry and submitOrder
     * then do nothing.
     */
    public ConfirmOrderParamModel paramModel;
    /**
     * Built once and reused. fillAddress and onAddressSelected write the address JSON,
     * buildSubmitParams writes the per-seller list, and submitOrder writes the agreement flag and
     * type.
     */
    public SubmitOrserParamModel submitParamModel;
    /**
     * Scene of the first product in the last loaded data. It stays 0 until a load supplies one,
     * and it keeps its old value if a later load has no products; 4 marks negotiated freight.
     */
    public int scene;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void initContentView() {
        // The window pans instead of resizing when the keyboard opens, and the keyboard stays
        // hidden when the screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The presenter and submit model are created before initView registers the listeners whose
        // callbacks use them.
        presenter = new ConfirmOrderPresenter(this);
        submitParamModel = new SubmitOrserParamModel();
        setTitleText("确认订单");
        initView();
    }

    @Override
    public void onErrorRetry() {
        if (paramModel != null) {
            // A retry repeats the load with the same parameters; with no parameters there is
            // nothing to request.
            presenter.loadConfirmOrder(false, GsonHelper.toJson(paramModel), this);
        }
    }

    public final void initView() {
        // This can be null if the caller passed no param, and later loads and submits depend on
        // it.
        paramModel = (ConfirmOrderParamModel) getParam("param");
        addressView = findViewById(R.id.address_view);
        bottomView = findViewById(R.id.bottom_view);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ConfirmOrderAdapter(this);
        recyclerView.setAdapter(adapter);
        addressView.setRefreshListener(this);
        bottomView.setSubmitListener(this);
    }

    @Override
    public void onSuccess(ConfirmOrderListModel model) {
        // Runs first so that the address is already in submitParamModel when the settle button
        // state below is decided.
        fillAddress(model);

        // This also updates the scene field, which submitListener and submitOrder read later.
        int scene = resolveScene(model);
        bottomView.updateView(model.getIsReadAgreement() == 0, model.getBuyNum(), model.getPayAmount(), scene);
        // The button is enabled only when an address exists. buildOrderList may then disable it
        // again when no purchasable order is left, so these two calls must stay in this order.
        bottomView.setSettleBtnStatus(!TextUtils.isEmpty(submitParamModel.getAddressInfo()));
        List<ConfirmOrderListModel.OrderListBean> items = buildOrderList(model);
        adapter.setItems(items);
    }

    /**
     * Takes the scene from the first product of the first order and stores it in the field. With
     * no order or product, the previous value is returned unchanged.
     */
    public final int resolveScene(ConfirmOrderListModel model) {
        if (model != null && !ListUtil.isEmpty(model.getOrderList())) {
            ConfirmOrderListModel.OrderListBean bean = model.getOrderList().get(0);
            if (bean != null && !ListUtil.isEmpty(bean.getProductInfos())) {
                ConfirmOrderListModel.OrderListBean.ProductInfosBean infos = bean.getProductInfos().get(0);
                if (infos != null) {
                    scene = infos.getScene();
                }
            }
        }
        return scene;
    }

    /**
     * 构建订单列表
     */
    public final List<ConfirmOrderListModel.OrderListBean> buildOrderList(ConfirmOrderListModel model) {
        List<ConfirmOrderListModel.OrderListBean> result = new ArrayList<>();
        // This is the model's own list, so the filtering below changes the model's order list in
        // place.
        List<ConfirmOrderListModel.OrderListBean> items = model.getOrderList();
        if (!ListUtil.isEmpty(items)) {
            // A JSON round trip gives an independent copy, so each filter pass can remove entries
            // and set flags without touching the other list's beans.
            String itemsJson = GsonHelper.toJson(items);
            List<ConfirmOrderListModel.OrderListBean> forbiddenItems = GsonHelper.fromJson(itemsJson,
                    new TypeToken<List<ConfirmOrderListModel.OrderListBean>>() {}.getType());
            // The original keeps only allowed products and the copy keeps only forbidden ones.
            // Example: order A with forbidden s1 and allowed s2, plus order B with allowed s3,
            // gives A[s2], B[s3] here and A[s1] in the copy.
            filterForbidden(items, false);
            filterForbidden(forbiddenItems, true);
            // Only the first forbidden order gets the overdue tip flag, so the adapter shows the
            // tip once, above the whole forbidden block.
            if (!ListUtil.isEmpty(forbiddenItems)) {
                ConfirmOrderListModel.OrderListBean bean = forbiddenItems.get(0);
                if (bean != null) {
                    ConfirmOrderListModel.OrderListBean.SellerInfoBean sellerInfo = bean.getSellerInfo();
                    if (sellerInfo != null) {
                        sellerInfo.setShowOverDueTip(true);
                    }
                }
            }
            // With no purchasable order left, the settle button is turned off even when an address
            // exists.
            if (items.size() == 0) {
                bottomView.setSettleBtnStatus(false);
            }
            // Allowed orders come first and forbidden orders after them.
            result.addAll(items);
            result.addAll(forbiddenItems);
        }
        return result;
    }

    /**
     * 过滤数据
     *
     * @param isForbidden 是否为禁采的数据
     */
    public final void filterForbidden(List<ConfirmOrderListModel.OrderListBean> items, boolean isForbidden) {
        // Sets every order's seller forbid flag to isForbidden, then keeps only the products whose
        // own forbid flag equals it.
        Iterator<ConfirmOrderListModel.OrderListBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            ConfirmOrderListModel.OrderListBean bean = iterator.next();
            ConfirmOrderListModel.OrderListBean.SellerInfoBean sellerInfo = bean.getSellerInfo();
            if (sellerInfo != null) {
                sellerInfo.setForbid(isForbidden);
            }
            List<ConfirmOrderListModel.OrderListBean.ProductInfosBean> skuList = bean.getProductInfos();
            if (!ListUtil.isEmpty(skuList)) {
                Iterator<ConfirmOrderListModel.OrderListBean.ProductInfosBean> infosBeanIterator = skuList.iterator();
                while (infosBeanIterator.hasNext()) {
                    ConfirmOrderListModel.OrderListBean.ProductInfosBean infosBean = infosBeanIterator.next();
                    if (!isForbidden) {
                        if (infosBean.isIsForbid()) {
                            infosBeanIterator.remove();
                        }
                    } else {
                        if (!infosBean.isIsForbid()) {
                            infosBeanIterator.remove();
                        }
                    }
                }
                // An order is removed only when this pass empties its product list. An order whose
                // list was null or empty from the start stays in both the allowed and the
                // forbidden list.
                if (skuList.size() == 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 填充默认地址
     */
    public final void fillAddress(ConfirmOrderListModel model) {
        if (model != null) {
            // The first address in the response is used as the default.
            List<AddressListModel> list = model.getAddressInfos();
            if (!ListUtil.isEmpty(list)) {
                AddressListModel listModel = list.get(0);
                if (listModel != null) {
                    // The submit address is set even when addrInfo is null; in that case the
                    // address view shows nothing new.
                    submitParamModel.setAddressInfo(GsonHelper.toJson(addressView.buildAddressModel(listModel.getAddrId())));
                    AddressInfoModel addrInfo = listModel.getAddrInfo();
                    if (addrInfo != null) {
                        addressView.showAddress(listModel.getName(), listModel.getMobile(), addrInfo.getAddressString());
                    }
                }
            }
        }
    }

    @Override
    public void submitListener(View view) {
        // Uses the scene from the last load. For scene 4 only the dialog's positive button
        // submits, so closing the dialog any other way sends nothing.
        if (scene == 4) {
            // 物流协商
            showForbidTip();
            return;
        }
        submitOrder();
    }

    /**
     * 协商运费提示
     */
    public final void showForbidTip() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("该商品需与卖家协商运费后支付，请在提交订单后及时联系卖家填写运费");
        dialog.setPositiveButton("确定", (dialogInterface, i) -> {
            submitOrder();
        });
        dialog.show();
    }

    /**
     * 提交订单
     */
    public final void submitOrder() {
        // Without request parameters there is no aid or type to submit with.
        if (paramModel == null) {
            return;
        }
        // The parameters are rebuilt from the adapter's items on every submit, so seller messages
        // typed since the last load are included.
        buildSubmitParams();
        // The agreement flag is always sent as 1, whatever isReadAgreement the load returned.
        submitParamModel.setIsReadAgreement(1);
        submitParamModel.setType(paramModel.getType());
        presenter.submitOrder(GsonHelper.toJson(submitParamModel), paramModel.getAid(), scene, this);
    }

    @Override
    public void onAddressSelected(AddressModel model) {
        //这里点击后刷新数据
        if (model != null) {
            // The chosen address id goes into the load request before the reload, and the selected
            // model becomes the submit address. If that reload reaches onSuccess, fillAddress sets
            // the submit address again from the first address in the response.
            paramModel.setAddrId(model.getAddrId());
            presenter.loadConfirmOrder(true, GsonHelper.toJson(paramModel), this);
            submitParamModel.setAddressInfo(GsonHelper.toJson(model));
        }
    }

    @Override
    public void onSubmitError(int code, String error) {
        // The loading dialog is closed before the reload starts.
        dismissLoadDialog();
        // 出现错误时重新load数据
        presenter.loadConfirmOrder(true, GsonHelper.toJson(paramModel), this);
    }

    /**
     * 构建提交参数
     */
    public final void buildSubmitParams() {
        // Reads the list the adapter holds, which contains the same seller beans that the message
        // inputs write into.
        List<ConfirmOrderListModel.OrderListBean> orders = adapter.getItems();
        List<SubmitOrserParamModel.ConfirmlistBean> confirmList = new ArrayList<>();
        for (ConfirmOrderListModel.OrderListBean order : orders) {
            ConfirmOrderListModel.OrderListBean.SellerInfoBean sellerInfo = order.getSellerInfo();
            if (sellerInfo != null) {
                // Forbidden sellers are left out, and orders with no seller info are skipped too.
                if (sellerInfo.isForbid()) {
                    continue;
                }
                // Each allowed seller becomes one entry with its shop fields and message. Each of
                // its products adds one sku entry with quantity, sku id and spu id.
                SubmitOrserParamModel.ConfirmlistBean confirmlistBean = new SubmitOrserParamModel.ConfirmlistBean();
                confirmlistBean.setUcId(sellerInfo.getXzhId());
                confirmlistBean.setShopName(sellerInfo.getEnterpriseName());
                confirmlistBean.setShopId(sellerInfo.getShopId());
                confirmlistBean.setMessage(sellerInfo.getMessage());
                List<SubmitOrserParamModel.ConfirmlistBean.SkuListBean> skuList = new ArrayList<>();
                List<ConfirmOrderListModel.OrderListBean.ProductInfosBean> infosBeans = order.getProductInfos();
                for (ConfirmOrderListModel.OrderListBean.ProductInfosBean skuBeans : infosBeans) {
                    SubmitOrserParamModel.ConfirmlistBean.SkuListBean skuListBean = new SubmitOrserParamModel.ConfirmlistBean.SkuListBean();
                    skuListBean.setBuyNum(skuBeans.getBuyNum());
                    skuListBean.setSkuId(skuBeans.getSkuId());
                    skuListBean.setSpuId(skuBeans.getSpuId());
                    skuList.add(skuListBean);
                }
                confirmlistBean.setSkuList(skuList);
                confirmList.add(confirmlistBean);
            }
        }
        submitParamModel.setConfirmlist(confirmList);
    }
}
