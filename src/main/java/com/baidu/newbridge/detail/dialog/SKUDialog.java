/*
 * A bottom-sheet dialog where the user sets a quantity for each SKU of one goods item, sees the
 * running count and total price, and then adds the selection to the cart or submits a purchase
 * that routes to order confirmation. Set the goods with setGoodsInfo before the dialog is first
 * shown, because onCreate binds the views from it once. The SKU view reports quantity changes to
 * updatePrice, which recomputes totals, enables the buttons and notifies the listener. The action
 * buttons go through onConfirmClick, which picks the request by buyMode. On success the selection
 * is reset and the dialog closes; on error code 105 the goods detail is fetched again to refresh
 * stock.
 */
package com.baidu.newbridge.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.detail.dialog.view.GoodsSkuView;
import com.baidu.newbridge.detail.dialog.view.OnGoodsChangeImageListener;
import com.baidu.newbridge.detail.dialog.view.OnGoodsSpecificationSelectListener;
import com.baidu.newbridge.detail.model.GoodsDetailParamData;
import com.baidu.newbridge.detail.model.GoodsInfoModel;
import com.baidu.newbridge.detail.model.GoodsPriceModel;
import com.baidu.newbridge.detail.model.GoodsSpecification;
import com.baidu.newbridge.detail.model.GoodsSpecificationItem;
import com.baidu.newbridge.detail.model.SkuListModel;
import com.baidu.newbridge.detail.request.GoodsDetailRequest;
import com.baidu.newbridge.detail.utils.GoodsInfoUtils;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.detail.view.GoodsPriceView;
import com.baidu.newbridge.main.shop.request.ShoppingCarRequest;
import com.baidu.newbridge.trade.confirm.model.ConfirmOrderParamModel;
import com.baidu.newbridge.trade.order.model.BuyGoodsModel;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SKUDialog extends Dialog {
    /**
     * Source of every SKU, price tier and specification read here; most methods dereference it
     * without a null check, so it must be set before the dialog is shown.
     */
    public GoodsInfoModel goodsInfo;
    /**
     * Chooses button layout and confirm behaviour: 1 is cart only, 2 is a confirm button that
     * submits an order, 3 shows the not-supported notice and makes confirm a no-op, and any other
     * value shows both buttons with buy as the main one.
     */
    public int buyMode = 0;

    public CornerImageView goodsImage;
    public TextView goodsName;
    public ImageView closeButton;
    public GoodsPriceView priceView;
    public GoodsSkuView skuView;
    public View loadingView;
    public TextView numberText;
    public TextView totalPriceText;
    public TextView addCartButton;
    public TextView buyButton;
    public TextView unitText;
    public TextView notSupportText;

    /**
     * Set to true by resetSkuSelection and never cleared in this class, so callers can tell
     * through isSkuReset that a completed request wiped the selection.
     */
    public boolean skuReset;

    /**
     * Receives the current selected SKU list after every price recalculation.
     */
    public OnSkuChangeListener skuChangeListener;

    public SKUDialog(@NonNull Context context) {
        super(context, R.style.Bridge_ActionSheetDialogStyle);
    }

    public boolean isSkuReset() {
        return skuReset;
    }

    public void setGoodsInfo(GoodsInfoModel goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * Before onCreate the views are still null, so only the mode is stored; initViews applies it
     * later through updateButtons.
     */
    public void setBuyMode(int mode) {
        this.buyMode = mode;
        if (buyButton != null) {
            updateButtons();
        }
    }

    public void setSkuChangeListener(OnSkuChangeListener listener) {
        this.skuChangeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_sku_list_layout);
        initWindow();
        initViews();
        bindGoodsInfo();
    }

    /**
     * Stretches the dialog to full screen width and 68% of screen height, anchored to the bottom
     * with a 0.5 dim. Zero decor padding lets the content reach the screen edges.
     */
    public final void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(getContext());
        lp.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.68);
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    public final void initViews() {
        goodsImage = findViewById(com.baidu.ufosdk.R.id.image);
        goodsName = findViewById(com.baidu.swan.map.R.id.name);
        closeButton = findViewById(R.id.close);
        priceView = findViewById(R.id.price);
        skuView = findViewById(R.id.sku_view);
        numberText = findViewById(R.id.number);
        totalPriceText = findViewById(R.id.all_price);
        addCartButton = findViewById(R.id.add_shopping_car);
        buyButton = findViewById(R.id.buy);
        loadingView = findViewById(R.id.dialog_loading);
        unitText = findViewById(androidx.media.R.id.text2);
        notSupportText = findViewById(R.id.not_support);

        // Must run before bindGoodsInfo, which hands priceView its data and then reads its minimum
        // number.
        priceView.setSkuDialog(true);

        closeButton.setOnClickListener(this::onCloseClick);
        addCartButton.setOnClickListener(this::onAddCartClick);
        buyButton.setOnClickListener(this::onBuyClick);

        skuView.setOnGoodsSpecificationSelectListener(new OnGoodsSpecificationSelectListener() {
            @Override
            public void onSpecificationSelected(GoodsSpecificationItem item) {
                // Selections without an image keep the current picture instead of clearing it.
                if (item != null && !TextUtils.isEmpty(item.getImgUrl())) {
                    goodsImage.setImageURI(item.getImgUrl());
                }
            }
        });
        skuView.setOnGoodsChangeImageListener(new OnGoodsChangeImageListener() {
            @Override
            public void onImageChange(String imageUrl) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    goodsImage.setImageURI(imageUrl);
                }
            }
        });
        skuView.setOnBuyNumberChangeListener(this::onBuyNumberChanged);

        // Applies any buyMode set before the views existed.
        updateButtons();
        // The unit label comes from the first price tier; if there are no tiers, a fixed default
        // label is used.
        if (goodsInfo != null && !ListUtil.isEmpty(goodsInfo.getPriceList())) {
            unitText.setText(goodsInfo.getPriceList().get(0).getUnitCode());
        } else {
            unitText.setText("个");
        }
    }

    public final void updateButtons() {
        // Mode 3 changes only the notice visibility, so both buttons keep whatever state they
        // already had.
        if (buyMode == 2) {
            addCartButton.setVisibility(View.GONE);
            buyButton.setText("确定");
            notSupportText.setVisibility(View.GONE);
        } else if (buyMode == 1) {
            addCartButton.setVisibility(View.GONE);
            buyButton.setText("加入购物车");
            notSupportText.setVisibility(View.GONE);
        }else if (buyMode == 3) {
            notSupportText.setVisibility(View.VISIBLE);
        }else {
            addCartButton.setVisibility(View.VISIBLE);
            buyButton.setText("立即购买");
            notSupportText.setVisibility(View.GONE);
        }
    }

    public final void bindGoodsInfo() {
        if (goodsInfo == null) {
            return;
        }
        goodsImage.setImageURI(pickImageUrl(goodsInfo));
        goodsName.setText(goodsInfo.getFullName());
        priceView.setOnlineTrade(true);
        // The price list has to be set first, because the SKU view receives priceView's minimum
        // number as its starting constraint.
        priceView.setData(goodsInfo.getPriceList(), 2);
        skuView.setData(goodsInfo.getSkuList(), goodsInfo.getSpecifications(), priceView.getMinNumber());
    }

    /**
     * Tries the main picture URL, then the first entry of the picture list, and returns null when
     * both are empty.
     */
    public final String pickImageUrl(GoodsInfoModel model) {
        if (!TextUtils.isEmpty(model.getPicUrl())) {
            return model.getPicUrl();
        } else if (!ListUtil.isEmpty(model.getPicList())) {
            return model.getPicList().get(0);
        }
        return null;
    }

    /**
     * Collects, in SKU list order, only the SKUs whose selected number is above zero; an empty
     * result means nothing is chosen.
     */
    public final List<SkuListModel> getSelectedSkus() {
        List<SkuListModel> list = new ArrayList<>();
        goodsInfo.getPriceList();
        for (SkuListModel skuModel : goodsInfo.getSkuList()) {
            if (skuModel.getSelectNumber() > 0) {
                list.add(skuModel);
            }
        }
        return list;
    }

    public void setDetailParam(GoodsDetailParamData detailParam) {
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onBuyNumberChanged(int number) {
        updatePrice();
    }

    private void onAddCartClick(View v) {
        addToCart();
        TrackUtil.trackEvent("product_detail", "规格弹层-加入购物车按钮点击");

    }

    /**
     * Shared by the main button for every mode; the add-cart button bypasses this and always calls
     * addToCart directly.
     */
    public final void onConfirmClick() {
        if (buyMode == 2){
            submitOrder();
            TrackUtil.trackEvent("product_detail", "规格弹层-确定按钮点击");
        }else if (buyMode == 1){
            addToCart();
            TrackUtil.trackEvent("product_detail", "规格弹层-加入购物车按钮点击");
        }else if (buyMode == 3){
            return;
        }else {
            submitOrder();
            TrackUtil.trackEvent("product_detail", "规格弹层-立即购买按钮点击");
        }
    }

    private void onBuyClick(View v) {
        onConfirmClick();
    }

    /**
     * Only SKUs that are currently selected get a new rest stock, matched by SKU id against the
     * fresh list; unselected SKUs keep their old values. The SKU view is redrawn afterwards.
     */
    public final void updateStock(List<SkuListModel> list) {
        List<SkuListModel> skuList = getSelectedSkus();
        // 更新库存
        for (SkuListModel skuModel : skuList) {
            for (SkuListModel s : list) {
                if (s.getSkuId() == skuModel.getSkuId()) {
                    skuModel.setRestStock(s.getRestStock());
                    break;
                }
            }
        }
        skuView.refreshSkuList();
    }

    /**
     * 重置sku
     */
    public final void resetSkuSelection() {
        // The flag is set before the models are cleared, so it is already true while the reset is
        // in progress.
        skuReset = true;
        // Each SKU is reset and every specification value is unselected with a count of zero, so
        // the next getSelectedSkus reflects the cleared state.
        for (SkuListModel skuModel : goodsInfo.getSkuList()) {
            skuModel.reset();
        }
        if (!ListUtil.isEmpty(goodsInfo.getSpecifications())) {
            for (GoodsSpecification goodsSpecification : goodsInfo.getSpecifications()) {
                if (!ListUtil.isEmpty(goodsSpecification.getValues())) {
                    for (GoodsSpecificationItem item : goodsSpecification.getValues()) {
                        item.setSelectNumber(0);
                        item.setSelect(false);
                    }
                }
            }
        }
    }

    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public final void addToCart() {
        List<SkuListModel> skuList = getSelectedSkus();
        // An empty selection returns quietly without showing the loading view or sending a
        // request.
        if (ListUtil.isEmpty(skuList)) {
            return;
        }
        showLoading();
        Map<String, Object> param = GoodsInfoUtils.buildSkuParams(getSelectedSkus(), goodsInfo);
        new ShoppingCarRequest(getContext()).addSku(GsonHelper.toJson(param), new NetworkRequestCallBack<Void>() {
            @Override
            public void onSuccess(Void model) {
                hideLoading();
                ToastUtil.showToast("已加入购物车");
                // The reset comes before updatePrice, so the totals, the buttons and the listener
                // all see the cleared selection.
                resetSkuSelection();
                updatePrice();
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                // Code 105 triggers a fresh goods detail fetch so the stock shown can be
                // corrected; every other error only hides the loading view.
                if (code == 105) {
                    requestGoodsDetail();
                }
            }
        });
    }

    public final void submitOrder() {
        List<SkuListModel> skuList = getSelectedSkus();
        if (ListUtil.isEmpty(skuList)) {
            return;
        }
        showLoading();
        Map<String, Object> param = GoodsInfoUtils.buildSkuParams(getSelectedSkus(), goodsInfo);
        // Marks the purchase as coming from the detail flow, matching the type later set on the
        // confirmation parameters.
        param.put("type", "detail");
        new OrderRequest(getContext()).buyGoods(GsonHelper.toJson(param), new NetworkRequestCallBack<BuyGoodsModel>() {
            @Override
            public void onSuccess(BuyGoodsModel model) {
                hideLoading();
                // Must run before resetSkuSelection, because jumpToConfirmOrder rebuilds the SKU
                // list from the current selection; after a reset it would have nothing to send.
                jumpToConfirmOrder(model);
                updatePrice();
                resetSkuSelection();
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                if (code == 105) {
                    requestGoodsDetail();
                }
            }
        });
    }

    /**
     * Returns without navigating when the model, its URL or the parsed URI is missing. Otherwise
     * it takes the aid query parameter from the URL and builds one entry per selected SKU with buy
     * number, SKU id and the goods SPU id, then routes to the order confirmation page.
     */
    public final void jumpToConfirmOrder(BuyGoodsModel model) {
        if (model == null) {
            return;
        }
        String url = model.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        ConfirmOrderParamModel detailParam = new ConfirmOrderParamModel();
        detailParam.setType("detail");
        detailParam.setAid(uri.getQueryParameter("aid"));
        List<SkuListModel> skuList = getSelectedSkus();
        if (!ListUtil.isEmpty(skuList)) {
            List<ConfirmOrderParamModel.SkuListBean> list = new ArrayList<>();
            for (SkuListModel sku : skuList) {
                ConfirmOrderParamModel.SkuListBean bean = new ConfirmOrderParamModel.SkuListBean();
                bean.setBuyNum(sku.getSelectNumber());
                bean.setSkuId(sku.getSkuId());
                bean.setSpuId(goodsInfo.getSpuId());
                list.add(bean);
            }
            detailParam.setSkuList(list);
        }
        BARouterModel routerModel = new BARouterModel("ORDER_CONFIRM");
        routerModel.addParams("param", detailParam);
        BARouter.route(getContext(), routerModel, null);
    }

    /**
     * Fetched by user id, SPU id and sid of the current goods. Only the returned SKU list is used,
     * and only to update stock; the price and other fields of goodsInfo stay as they were.
     */
    public final void requestGoodsDetail() {
        showLoading();
        new GoodsDetailRequest(getContext()).requestGoodsInfo(
                goodsInfo.getUcId(), goodsInfo.getSpuId(), goodsInfo.getSid(),
                new NetworkRequestCallBack<GoodsInfoModel>() {
                    @Override
                    public void onSuccess(GoodsInfoModel model) {
                        hideLoading();
                        if (model != null) {
                            updateStock(model.getSkuList());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideLoading();
                    }
                });
    }

    /**
     * Quotation mode 0 prices each SKU by its own sale price. Mode 1 uses one tier price for all
     * SKUs, chosen from the total count. For any other mode, count and total stay 0 and both
     * buttons are disabled.
     */
    public final void updatePrice() {
        int totalNumber = 0;
        double totalPrice = 0;

        List<SkuListModel> skuList = getSelectedSkus();

        if (goodsInfo.getQuotationMode() == 0) {
            for (SkuListModel skuModel : skuList) {
                totalNumber += skuModel.getSelectNumber();
                // 单品计算，可能存在不同规格的价格不一致的情况。
                double price = PriceUtils.long2double(skuModel.getSalePrice(), skuModel.getCurrencyUnit());
                // Example: two SKUs at converted prices 5.00 and 6.00, with 2 and 1 selected, give
                // 5.00×2 + 6.00×1 = 16.00.
                double p = PriceUtils.multiplyBy(price, skuModel.getSelectNumber());
                totalPrice = PriceUtils.add2(totalPrice, p);
            }
        } else if (goodsInfo.getQuotationMode() == 1) {
            // 按量计算，不同规格的价格一致，根据总数查询对应价格计算
            for (SkuListModel skuModel : skuList) {
                totalNumber += skuModel.getSelectNumber();
            }
            if (totalNumber > 0) {
                long price = 0;
                // The first tier's price is the fallback, and each later tier whose minimum the
                // total reaches overrides it, so the last matching tier in list order wins.
                // Example: tiers (min 1, 500), (min 10, 450), (min 50, 400) with a total of 12
                // give 500, then 450, and 50 is not reached, so 450 is used.
                for (GoodsPriceModel gpm : goodsInfo.getPriceList()) {
                    if (price == 0) {
                        price = gpm.getSalePrice();
                    }
                    if (totalNumber >= gpm.getMinValue()) {
                        price = gpm.getSalePrice();
                    }
                }
                for (SkuListModel skuModel : skuList) {
                    // Each SKU still uses its own currency unit to convert the shared tier price
                    // before multiplying by its selected number.
                    double p = PriceUtils.multiplyBy(PriceUtils.long2double(price, skuModel.getCurrencyUnit()), skuModel.getSelectNumber());
                    totalPrice = PriceUtils.add2(totalPrice, p);
                }
            }
        }

        numberText.setText(String.valueOf(totalNumber));
        totalPriceText.setText(PriceUtils.format2ReserveTwoPoint(totalPrice));
        // Both buttons are enabled only when at least one unit is selected.
        addCartButton.setEnabled(totalNumber > 0);
        buyButton.setEnabled(totalNumber > 0);
        if (skuChangeListener != null) {
            skuChangeListener.onSkuChanged(skuList);
        }
    }

    @Override
    public void dismiss() {
        // Any exception thrown while closing the window is printed and swallowed, so callers such
        // as the network callbacks never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Any exception thrown while showing is printed and swallowed the same way, so callers do
        // not need their own guard.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
