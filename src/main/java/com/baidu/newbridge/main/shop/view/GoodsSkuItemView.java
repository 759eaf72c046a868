/*
 * Renders one SKU row of a shopping-cart group and turns user actions into cart updates. The row
 * shows the check box, spec name, tier price, unit, quantity stepper, and a stock or minimum-order
 * warning. bindData fills the row from a SkuCartListBean, then attaches listeners that capture
 * that same bean, so edits write straight into the shared model. The owning GoodsSkuListView must
 * be set before binding a bean whose status is not 0 or handling any click, since status
 * recalculation and quantity changes call into it. New counts and deletions are then sent to the
 * server through a fresh ShoppingCarPresenter each time.
 */
package com.baidu.newbridge.main.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.view.shopping.BuyNumberView;
import com.baidu.newbridge.main.shop.ShoppingCarFragment;
import com.baidu.newbridge.main.shop.model.PriceListBean;
import com.baidu.newbridge.main.shop.model.SkuCartListBean;
import com.baidu.newbridge.main.shop.model.SpecificationsBean;
import com.baidu.newbridge.main.shop.presenter.ShoppingCarPresenter;
import com.baidu.newbridge.main.shop.utils.ShoppingCarUtils;
import com.baidu.newbridge.trade.order.view.YuanTextView;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSkuItemView extends BaseView implements ShopCarIRecycleView<SkuCartListBean> {
    public CheckImageView checkImage;
    public TextView specName;
    public YuanTextView priceView;
    public BuyNumberView buyNumberView;
    public TextView maxStockText;
    public GoodsSkuListView goodsSkuListView;
    public View line;
    public TextView deleteView;
    public SwipeMenuLayout swipeMenuLayout;
    public TextView unitView;

    public GoodsSkuItemView(@NonNull Context context) {
        super(context);
    }

    public GoodsSkuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsSkuItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.item_shopping_car_sku;
    }

    @Override
    public View createView(int position, Context context) {
        // The row is its own item view; position and context are ignored.
        return this;
    }

    @Override
    public void init(Context context) {
        checkImage = findViewById(R.id.specifications_ck);
        specName = findViewById(R.id.specifications_name);
        priceView = findViewById(R.id.specifications_price);
        buyNumberView = findViewById(R.id.specifications_number_view);
        buyNumberView.setButtonsBackground();
        maxStockText = findViewById(R.id.specifications_max_count);
        line = findViewById(com.baidu.poly.R.id.line);
        int buttonSize = ScreenUtil.dp2px(context, 25.0F);
        int editHeight = ScreenUtil.dp2px(context, 57.0F);
        buyNumberView.setAddSize(buttonSize, buttonSize);
        buyNumberView.setDeleteSize(buttonSize, buttonSize);
        buyNumberView.setEditSize(editHeight, buttonSize, ScreenUtil.dp2px(context, 5.0F));
        // setData raises this minimum to 1 on every bind.
        buyNumberView.setMinNumber(0);
        swipeMenuLayout = findViewById(R.id.item_swipe_menu_layout);
        deleteView = findViewById(R.id.goods_delete);
        unitView = findViewById(R.id.specifications_unit);
    }

    public void setGoodsSkuListView(GoodsSkuListView goodsSkuListView) {
        this.goodsSkuListView = goodsSkuListView;
    }

    @Override
    public void bindData(int pos, SkuCartListBean skuCartBean) {
        setData(skuCartBean);
        setEventListener(skuCartBean, pos);
    }

    @Override
    public void bindData(SkuCartListBean o) {
    }

    private void setData(SkuCartListBean skuCartBean) {
        // While bound, the stepper stays between 1 and the remaining stock.
        buyNumberView.setMaxNumber(NumberUtils.toInt(skuCartBean.getRestStock()));
        buyNumberView.setMinNumber(1);
        // A forbidden row is disabled and drawn unchecked in grey, but the bean's status itself is
        // left as it was.
        if (skuCartBean.isIsForbid()) {
            buyNumberView.setEnabled(false);
            checkImage.setEnabled(false);
            // 禁用中
            checkImage.setStatus(0);
            specName.setTextColor(getResources().getColor(R.color._FF999999));
            unitView.setTextColor(getResources().getColor(R.color._FF999999));
            priceView.setTextColor(getResources().getColor(R.color._FF999999));
        } else {
            buyNumberView.setEnabled(true);
            checkImage.setEnabled(true);
            // A nonzero status is recomputed from the group's occupied quantity and written back
            // to the bean, so binding can change the model; an unselected SKU stays 0.
            if (skuCartBean.getStatus() != 0) {
                int status = calcStatus(skuCartBean);
                skuCartBean.setStatus(status);
                checkImage.setStatus(status);
            } else {
                checkImage.setStatus(skuCartBean.getStatus());
            }

            specName.setTextColor(getResources().getColor(R.color._FF555555));
            unitView.setTextColor(getResources().getColor(R.color._FF555555));
            priceView.setTextColor(getResources().getColor(R.color._FFEF1F1F));
        }
        List<PriceListBean> priceList = skuCartBean.getPriceList();
        if (!ListUtil.isEmpty(priceList)) {
            PriceListBean priceListBean = priceList.get(0);
            if (priceListBean != null) {
                // Quotation mode 1 picks a tier by the current buy count and writes price and unit
                // together into priceView; otherwise the sale price and the unit go into separate
                // views.
                if (skuCartBean.getQuotationMode() == 1) {
                    setPriceText(skuCartBean, skuCartBean.getBuyNum(), priceView);
                } else {
                    priceView.setText(skuCartBean.getSalePriceY());
                    unitView.setText("/" + priceListBean.getUnitCode());
                }
            } else {
                priceView.setText(skuCartBean.getSalePriceY());
            }
        } else {
            priceView.setText(skuCartBean.getSalePriceY());
        }

        buyNumberView.setNumber(skuCartBean.getBuyNum());
        List<SpecificationsBean> specifications = skuCartBean.getSpecifications();
        if (!ListUtil.isEmpty(specifications)) {
            SpecificationsBean specificationsBean = specifications.get(0);
            if (specificationsBean != null) {
                specName.setText(specificationsBean.getOptionValue());
            } else {
                specName.setText("默认");
            }
        } else {
            specName.setText("默认");
        }

        // The stock warning takes precedence. For status 2 with the minimum already met, the
        // text is hidden.
        if (skuCartBean.getBuyNum() >= skuCartBean.getRestStock()) {
            maxStockText.setText("最大库存为" + skuCartBean.getRestStock() + "件");
            maxStockText.setVisibility(VISIBLE);
        } else if (skuCartBean.getStatus() == 2) {
            // The minimum is checked against the quantity held by selected and intermediate SKUs
            // of the whole group, not this SKU alone.
            int minNum = ShoppingCarUtils.getFirstMinValue(skuCartBean.getPriceList());
            int count = getOccupiedNum(skuCartBean);
            if (count < minNum) {
                maxStockText.setText("未满足商家起批规则");
                maxStockText.setVisibility(VISIBLE);
            } else {
                maxStockText.setVisibility(GONE);
            }
        } else {
            maxStockText.setVisibility(GONE);
        }
    }

    public final void setPriceText(SkuCartListBean skuCartBean, int buyNum, YuanTextView yuanTextView) {
        List<PriceListBean> priceList = skuCartBean.getPriceList();
        if (!ListUtil.isEmpty(priceList)) {
            // Tiers are scanned from last to first and the first one whose minimum the count
            // reaches wins, which relies on minimums rising along the list. For example, tiers at
            // 1, 10 and 50 with count 12 pick the 10 tier. Below every minimum the first tier is
            // shown, and if it is null nothing is set.
            for (int i = priceList.size() - 1; i >= 0; i--) {
                PriceListBean listBean = priceList.get(i);
                if (listBean == null) {
                    continue;
                }
                if (buyNum >= listBean.getMinValue()) {
                    yuanTextView.setText(listBean.getPrice() + "/" + listBean.getUnitCode());
                    return;
                }
            }
            PriceListBean listBean = priceList.get(0);
            if (listBean != null) {
                yuanTextView.setText(listBean.getPrice() + "/" + listBean.getUnitCode());
            }

        }
    }

    public final void setEventListener(SkuCartListBean skuCartBean, int pos) {
        checkImage.setOnClickListener(v -> {
            // 中间状态不响应点击
            if (checkImage.getStatus() == 2) {
                return;
            }
            // Toggling selection is handed to the list view, keyed by SKU id and scene.
            goodsSkuListView.updateStockStatus(skuCartBean.getSkuId(), skuCartBean.getScene());
        });
        buyNumberView.setOnBuyNumberChangeListener(number -> {
            // A typed count above stock is not stored. A count equal to stock is stored but leaves
            // the warning visible, and a lower count is stored and hides it. In quotation mode 1
            // the price still follows the typed count.
            if (number >= skuCartBean.getRestStock()) {
                if (number == skuCartBean.getRestStock()) {
                    skuCartBean.setBuyNum(number);
                }
            } else {
                skuCartBean.setBuyNum(number);
                maxStockText.setVisibility(GONE);
            }
            if (skuCartBean.getQuotationMode() == 1) {
                setPriceText(skuCartBean, number, priceView);
            }
        });
        buyNumberView.setAddClickListener(v -> {
            // 购买数量
            skuCartBean.setBuyNum(buyNumberView.getNumber());
            goodsSkuListView.updateSkuStatus(skuCartBean.getSkuId(), skuCartBean.getScene());
            syncSkuToCart(skuCartBean);
        });
        buyNumberView.setDeleteClickListener(v -> {
            skuCartBean.setBuyNum(buyNumberView.getNumber());
            goodsSkuListView.updateSkuStatus(skuCartBean.getSkuId(), skuCartBean.getScene());
            syncSkuToCart(skuCartBean);
        });
        deleteView.setOnClickListener(v -> {
            List<SkuCartListBean> skuList = new ArrayList<>();
            skuList.add(skuCartBean);
            // Deleting sends a one-element list and closes the swipe menu; the row itself is not
            // removed here.
            deleteSkus(skuList);
            swipeMenuLayout.closeMenu();
            TrackUtil.trackSensorsEvent("shopping_cart", "删除点击");
        });
        buyNumberView.setActionDownListener(v -> {
            skuCartBean.setBuyNum(buyNumberView.getNumber());
            goodsSkuListView.updateSkuStatus(skuCartBean.getSkuId(), skuCartBean.getScene());
            syncSkuToCart(skuCartBean);
        });
    }

    /**
     * Each SKU becomes a map of its ucId, skuId, shopId and spuId under skuList, and the whole
     * request is serialised to JSON before being passed to the presenter.
     */
    public final void deleteSkus(List<SkuCartListBean> skuCartList) {
        List<Map<String, Object>> goodsListMap = new ArrayList<>();
        for (SkuCartListBean skuBean : skuCartList) {
            Map<String, Object> skuMap = new HashMap<>();
            skuMap.put("ucId", skuBean.getUcId());
            skuMap.put("skuId", skuBean.getSkuId());
            skuMap.put("shopId", skuBean.getShopId());
            skuMap.put("spuId", skuBean.getSpuId());
            goodsListMap.add(skuMap);
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("skuList", goodsListMap);
        ShoppingCarPresenter presenter = new ShoppingCarPresenter(getContext());
        String requestJson = GsonHelper.toJson(requestMap);
        presenter.deleteGoods(requestJson);
    }

    public final int getOccupiedNum(SkuCartListBean skuCartBean) {
        int count = 0;
        if (skuCartBean.getStatus() != 0) {
            // 非未选中状态时计入自身购买数量
            count += skuCartBean.getBuyNum();
        }
        // Other SKUs of the group come from the list view's data. The bean itself is matched by
        // skuId and skipped so it is not counted twice, and others add their buy count only at
        // status 1 or 2. For example, this SKU at 2 buying 3 plus a selected sibling buying 4
        // gives 7.
        List<SkuCartListBean> skuCartList = (List<SkuCartListBean>) (List) goodsSkuListView.getDataList();
        for (SkuCartListBean e : skuCartList) {
            if (e == null) {
                continue;
            }
            if (e.getSkuId() == skuCartBean.getSkuId()) {
                continue;
            }
            if (e.getStatus() == 1 || e.getStatus() == 2) {
                count += e.getBuyNum();
            }
        }
        return count;
    }

    /**
     * Returns 2 unless the occupied quantity meets the first-tier minimum and the fragment scene
     * is -1 or equals the SKU's scene. When both hold, a bean at 2 becomes 0 and any other becomes
     * 1. For example, with minimum 5, occupied 7 and scene -1, status 1 stays 1 and status 2
     * becomes 0.
     */
    public final int calcStatus(SkuCartListBean skuCartBean) {
        int status = 2;
        int minNum = ShoppingCarUtils.getFirstMinValue(skuCartBean.getPriceList());
        int count = getOccupiedNum(skuCartBean);
        if (count >= minNum &&
                (ShoppingCarFragment.scene == -1 || ShoppingCarFragment.scene == skuCartBean.getScene())) {
            if (skuCartBean.getStatus() == 2) {
                status = 0;
            } else {
                status = 1;
            }
        }
        return status;
    }

    /**
     * Sends the four identifiers plus the current buy count under skuone as a JSON update request.
     */
    public final void syncSkuToCart(SkuCartListBean skuCartBean) {
        Map<String, Object> requestMap = new HashMap<>();
        Map<String, Object> skuMap = new HashMap<>();
        skuMap.put("ucId", skuCartBean.getUcId());
        skuMap.put("skuId", skuCartBean.getSkuId());
        skuMap.put("shopId", skuCartBean.getShopId());
        skuMap.put("spuId", skuCartBean.getSpuId());
        skuMap.put("buyNum", skuCartBean.getBuyNum());

        requestMap.put("skuone", skuMap);
        ShoppingCarPresenter presenter = new ShoppingCarPresenter(getContext());
        String requestJson = GsonHelper.toJson(requestMap);
        presenter.updateSku(requestJson);
    }
}
