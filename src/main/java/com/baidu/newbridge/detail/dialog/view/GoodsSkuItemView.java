/*
 * Renders one SKU row: name, formatted price, remaining stock and a quantity stepper. bindData
 * fills the row from a SkuListModel and limits the stepper to the stock. Every stepper change is
 * written back into the model through updateSelectNumber, which then notifies
 * buyNumberChangeListener so the owner can total the quantities. Stepper image events are
 * forwarded with the model's own image.
 */
package com.baidu.newbridge.detail.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.detail.model.GoodsSpecificationItem;
import com.baidu.newbridge.detail.model.SkuListModel;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.detail.view.shopping.BuyNumberView;
import com.baidu.newbridge.detail.view.shopping.OnBuyNumberChangeListener;
import com.baidu.newbridge.trade.order.view.YuanTextView;
import com.baidu.swan.map.R;

import java.util.List;

/**
 * sku item view
 */
public class GoodsSkuItemView extends BaseView implements IRecycleView<SkuListModel> {

    public TextView nameText;
    public YuanTextView priceText;
    public TextView restStockText;
    public BuyNumberView buyNumberView;
    /**
     * Receives each quantity after it is stored on the model; null skips the callback.
     */
    public OnBuyNumberChangeListener buyNumberChangeListener;
    public OnGoodsChangeImageListener goodsChangeImageListener;

    public GoodsSkuItemView(@NonNull Context context) {
        super(context);
    }

    public GoodsSkuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsSkuItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createView(int parent, Context context) {
        // The item view is its own row view; no separate view is built here.
        return this;
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.aipurchase.buyer.R.layout.goods_sku_list_item_view;
    }

    @Override
    public void init(Context context) {
        nameText = (TextView) findViewById(R.id.name);
        priceText = (YuanTextView) findViewById(com.baidu.aipurchase.buyer.R.id.price);
        restStockText = (TextView) findViewById(com.baidu.aipurchase.buyer.R.id.rest_stock);
        buyNumberView = (BuyNumberView) findViewById(com.baidu.aipurchase.buyer.R.id.buy_number);
        // The stepper is configured once, before any bindData: it may not be empty, and its colour
        // may change.
        buyNumberView.setCanEmpty(false);
        buyNumberView.setCanChangeColor(true);
    }

    /**
     * 选择起购数量
     */
    public final void updateSelectNumber(SkuListModel model, int number) {
        // The model is updated before the listener runs, so a listener that sums the models
        // already sees the new value.
        model.setSelectNumber(number);
        if (buyNumberChangeListener != null) {
            buyNumberChangeListener.onBuyNumberChanged(number);
        }
    }

    @Override
    public void bindData(SkuListModel model) {
        nameText.setText(pickOptionValue(model.getSpecifications(), model.getSpecificationItem()));
        final String price = PriceUtils.double2FormatPrice(model.getSalePrice(), model.getCurrencyUnit());
        priceText.setText(price);
        restStockText.setText("库存：" + model.getRestStock());
        // Stock of zero or less disables all four widgets. Both branches set every widget, so a
        // rebind never keeps the previous model's state.
        if (model.getRestStock() <= 0) {
            nameText.setEnabled(false);
            priceText.setEnabled(false);
            restStockText.setEnabled(false);
            buyNumberView.setEnabled(false);
        } else {
            nameText.setEnabled(true);
            priceText.setEnabled(true);
            restStockText.setEnabled(true);
            buyNumberView.setEnabled(true);
        }
        // Stock is the upper bound; for example, stock 5 caps the quantity at 5.
        buyNumberView.setMaxNumber(model.getRestStock());
        // Without specifications, the start number is the minimum and the initial quantity is the
        // smaller of the start number and the stock. For example, start 10 with stock 4 gives 4,
        // which is pushed to the model and the listener at once. With specifications, the minimum
        // is 0 and the quantity already stored on the model is restored.
        if (ListUtil.isEmpty(model.getSpecifications())) {
            buyNumberView.setMinNumber(model.getStartNumber());
            final int min = Math.min(model.getStartNumber(), model.getRestStock());
            buyNumberView.setNumber(min);
            updateSelectNumber(model, min);
        } else {
            buyNumberView.setMinNumber(0);
            buyNumberView.setNumber(model.getSelectNumber());
        }
        // The listener is replaced on each bind so that it captures this model and not one bound
        // earlier.
        buyNumberView.setOnBuyNumberChangeListener(new OnBuyNumberChangeListener() {
            @Override
            public void onBuyNumberChanged(int number) {
                updateSelectNumber(model, number);
            }
        });
        // The price is shown only for SKUs that have specifications.
        if (ListUtil.isEmpty(model.getSpecifications())) {
            priceText.setVisibility(GONE);
        } else {
            priceText.setVisibility(VISIBLE);
        }
        // The stepper's image argument is not used; the bound model's image is forwarded instead.
        buyNumberView.setOnGoodsChangeImageListener(new OnGoodsChangeImageListener() {
            @Override
            public void onImageChange(String image) {
                if (goodsChangeImageListener != null) {
                    goodsChangeImageListener.onImageChange(model.getImage());
                }
            }
        });
    }

    /**
     * Returns "默认" for a null or empty list. Otherwise, when selected is non-null, it returns the
     * option value of the first spec whose optionId differs from selected's. Failing that, it
     * returns the first spec's value. For example, optionIds [3, 7] with selected 3 give the value
     * of 7; with selected null they give the value of 3.
     */
    public final String pickOptionValue(
            List<GoodsSpecificationItem> specs,
            GoodsSpecificationItem selected
    ) {
        if (ListUtil.isEmpty(specs)) return "默认";
        if (!ListUtil.isEmpty(specs)) {
            if (selected != null) {
                for (GoodsSpecificationItem s : specs) {
                    if (s.getOptionId() != selected.getOptionId()) {
                        return s.getOptionValue();
                    }
                }
            }
            return specs.get(0).getOptionValue();
        }
        return "默认";
    }

    public OnBuyNumberChangeListener getOnBuyNumberChangeListener() {
        return buyNumberChangeListener;
    }

    public void setOnBuyNumberChangeListener(OnBuyNumberChangeListener buyNumberChangeListener) {
        this.buyNumberChangeListener = buyNumberChangeListener;
    }

    public OnGoodsChangeImageListener getOnGoodsChangeImageListener() {
        return goodsChangeImageListener;
    }

    public void setOnGoodsChangeImageListener(OnGoodsChangeImageListener goodsChangeImageListener) {
        this.goodsChangeImageListener = goodsChangeImageListener;
    }

}
