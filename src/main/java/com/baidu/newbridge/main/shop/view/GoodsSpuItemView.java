/*
 * Cart row for one spu: binds the image, name, minimum-order text and check box from a
 * ProductInfosBean, and hands the bean's sku list to the nested GoodsSkuListView. Taps on the
 * image or name open the product page, or a shop page for forbidden goods. The swipe menu's delete
 * sends one request covering all of the spu's skus. The check box passes its status to
 * ShoppingCarUtils.updateSkuStatus and then notifies the SkuChangeListener that the parent list
 * supplied when the row was created.
 */
package com.baidu.newbridge.main.shop.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.main.shop.ShoppingCarFragment;
import com.baidu.newbridge.main.shop.activity.GoodsOverDueActivity;
import com.baidu.newbridge.main.shop.adapter.ShoppingCarAdapter;
import com.baidu.newbridge.main.shop.model.PriceListBean;
import com.baidu.newbridge.main.shop.model.ProductInfosBean;
import com.baidu.newbridge.main.shop.model.ProductUrlBean;
import com.baidu.newbridge.main.shop.model.SkuCartListBean;
import com.baidu.newbridge.main.shop.presenter.ShoppingCarPresenter;
import com.baidu.newbridge.main.shop.utils.ShoppingCarUtils;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSpuItemView extends BaseView implements ShopCarIRecycleView<ProductInfosBean> {

    /**
     * Looked up once in init from item_shopping_car_spu and reused across binds.
     */
    public GoodsSkuListView skuListView;
    public TextView name, limit, limitTip, delete;
    public CornerImageView image;
    public CheckImageView checkBox;
    public SwipeMenuLayout swipeMenu;
    public View topLine;
    /**
     * Passed on to the sku list on each bind; when null, check changes are not reported.
     */
    public ShoppingCarAdapter.SkuChangeListener skuChangeListener;

    public GoodsSpuItemView(@NonNull Context context) {
        super(context);
    }

    public GoodsSpuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsSpuItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createView(int position, Context context) {
        // The first row gets no top padding; later rows get 17 dp so spu blocks are spaced apart.
        if (position == 0) {
            swipeMenu.setPadding(0, 0, 0, 0);
        } else {
            swipeMenu.setPadding(0, ScreenUtil.dp2px(17), 0, 0);
        }
        return this;
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.item_shopping_car_spu;
    }

    @Override
    public void init(Context context) {
        checkBox = findViewById(R.id.goods_ck);
        image = findViewById(R.id.goods_image);
        name = findViewById(R.id.goods_name);
        limit = findViewById(R.id.goods_limit);
        limitTip = findViewById(R.id.goods_limit_tip);
        LinearLayout topLayout = findViewById(R.id.top_layout);
        topLine = findViewById(R.id.top_line);
        // Hidden at start; only setLimitTip shows it.
        limitTip.setVisibility(GONE);
        delete = findViewById(R.id.goods_delete);
        swipeMenu = findViewById(R.id.item_swipe_menu_layout);
        image.setCorner(ScreenUtil.dip2px(context, 2));
        skuListView = findViewById(R.id.goods_sku_list_view);
    }

    @Override
    public void bindData(ProductInfosBean data) {
    }

    public void setPosition(int position) {
    }

    /**
     * position is passed to the sku list as start and comes back in its listener calls.
     */
    @Override
    public void bindData(int position, ProductInfosBean bean) {
        swipeMenu.setVisibility(VISIBLE);
        image.setImageURI(bean.getPosterNormal());
        name.setText(bean.getName());
        // Re-applied on every bind so the nested sku list reports to this row's listener.
        skuListView.setSkuChangeListener(skuChangeListener);
        skuListView.bindData(bean.getSkuCartList(), position, bean.getScene());
        // Reset first because the view is reused; only the enabled branch may show it again.
        limitTip.setVisibility(GONE);
        // Forbidden goods get a disabled check box and a grey name, and the box keeps whatever
        // status it showed before.
        if (bean.isForbid()) {
            checkBox.setEnabled(false);
            name.setTextColor(getResources().getColor(R.color._FF999999));
        } else {
            name.setTextColor(getResources().getColor(R.color._FF333333));
            checkBox.setEnabled(true);
            checkBox.setStatus(bean.getStatus());
            setLimitTip(bean);
        }
        List<PriceListBean> priceList = bean.getPriceList();
        int firstMinValue = ShoppingCarUtils.getFirstMinValue(priceList);
        String unitCode = ShoppingCarUtils.getUnitCode(priceList);
        // Built from the first-tier minimum, the unit code and a fixed suffix; the sku rows
        // compare their totals against this same minimum.
        limit.setText(firstMinValue + unitCode + "起批");

        // Listeners are replaced on each bind, so the lambdas capture the bean currently shown.
        checkBox.setOnClickListener(v -> onCheckClick(bean, v));
        delete.setOnClickListener(v -> onDeleteClick(bean, v));
        name.setOnClickListener(v -> onNameClick(bean, v));
        image.setOnClickListener(v -> onImageClick(bean, v));
    }

    private void setLimitTip(ProductInfosBean bean) {
        // In both branches the tip shows sceneText only when the spu status or getChildStatus(2)
        // is 2 and a scene filter is active (not -1) that differs from this spu's scene. Example:
        // filter 3, bean scene 4, status 2 shows the tip, while filter -1 hides it.
        if (bean.getScene() == 4) {
            if ((bean.getStatus() == 2 || bean.getChildStatus(2) == 2)
                    && ShoppingCarFragment.scene != -1 && ShoppingCarFragment.scene != bean.getScene()) {
                limitTip.setText(bean.getSceneText());
                limitTip.setVisibility(VISIBLE);
            } else {
                limitTip.setVisibility(GONE);
            }
        } else {
            if ((bean.getStatus() == 2 || bean.getChildStatus(2) == 2) && ShoppingCarFragment.scene != -1 && ShoppingCarFragment.scene != bean.getScene()) {
                limitTip.setVisibility(VISIBLE);
                limitTip.setText(bean.getSceneText());
            } else {
                limitTip.setVisibility(GONE);
            }
        }
    }

    @SensorsDataInstrumented
    private void onImageClick(ProductInfosBean bean, View v) {
        openProductDetail(bean);
        // Reports the click to Sensors Data after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNameClick(ProductInfosBean bean, View v) {
        openProductDetail(bean);
        if (bean != null) {
            // Name taps also log the spu name as an event property; image taps log only the
            // generic view click.
            TrackUtil.trackSensorsEventWithParam(
                    "shopping_cart",
                    "商品点击",
                    "shopcart_spuName",
                    bean.getName());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDeleteClick(ProductInfosBean bean, View v) {
        // Closes the swipe menu before sending the request so the row does not stay open.
        swipeMenu.close();
        if (bean != null) {
            // One request deletes every sku of this spu.
            removeSkuCarts(bean.getSkuCartList());
            TrackUtil.trackSensorsEvent(
                    "shopping_cart",
                    "删除点击");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCheckClick(ProductInfosBean bean, View v) {
        // Applies the check box status as read at tap time.
        applyCheckStatus(bean, checkBox.getStatus());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void applyCheckStatus(ProductInfosBean bean, int start) {
        // Status 2 marks a disabled box, so nothing changes and the listener is not called.
        if (start == 2) {
            return;
        }
        // The last argument tells the helper whether the spu's scene is 4.
        ShoppingCarUtils.updateSkuStatus(bean, start, bean.getScene() == 4);
        if (skuChangeListener != null) {
            // Reports the spu's scene and the applied status, in that order.
            skuChangeListener.onSkuChange(bean.getScene(), start);
        }
    }

    public final void openProductDetail(ProductInfosBean bean) {
        if (bean == null) {
            return;
        }
        // Forbidden goods open the seller's shop page in GoodsOverDueActivity through BARouter,
        // with the enterprise name URI-encoded for the query string.
        if (bean.isForbid()) {
            String url = StringUtil.concat(BridgeGatewayApi.getB2bHost(), "/m/shop?xzhid_member=",
                    bean.getXzhId(),
                    "&enterprise_name=", Uri.encode(bean.getEnterpriseName()));
            BARouterModel barModel = new BARouterModel("SWAN");
            barModel.setSubClass(GoodsOverDueActivity.class);
            barModel.addParams("url", url);
            BARouter.open(getContext(), barModel);
        } else {
            ProductUrlBean urlBean = bean.getProductUrl();
            // Otherwise the H5 detail page opens with the poster and name preloaded; without a URL
            // a page-lost toast is shown.
            if (urlBean != null && !TextUtils.isEmpty(urlBean.getH5PageUrl())) {
                GoodsDetailData data = new GoodsDetailData();
                data.setImgUrl(bean.getPosterNormal());
                data.setTitle(bean.getName());
                ModuleHandler.openGoodsDetailUrl(getContext(), urlBean.getH5PageUrl(), data, null);
            } else {
                ToastUtil.showToast("页面丢失");
            }
        }
    }

    /**
     * list must not be null; an empty list still sends a request with an empty skuList.
     */
    public void removeSkuCarts(List<SkuCartListBean> list) {
        List<Map<String, Object>> skuList = new ArrayList<>();
        for (SkuCartListBean bean : list) {
            Map<String, Object> item = new HashMap<>();
            // Each sku adds ucId, skuId, shopId and spuId, and Gson serializes the whole as a
            // skuList array.
            item.put("ucId", bean.getUcId());
            item.put("skuId", bean.getSkuId());
            item.put("shopId", bean.getShopId());
            item.put("spuId", bean.getSpuId());
            skuList.add(item);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("skuList", skuList);
        // A new presenter is built for each delete; this view keeps no reference to it.
        ShoppingCarPresenter presenter = new ShoppingCarPresenter(getContext());
        presenter.deleteGoods(GsonHelper.toJson(params));
    }

    public void setSkuChangeListener(ShoppingCarAdapter.SkuChangeListener skuChangeListener) {
        this.skuChangeListener = skuChangeListener;
    }
}
