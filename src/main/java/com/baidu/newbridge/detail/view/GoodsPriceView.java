/*
 * A horizontal row of GoodsPriceItemView blocks built from a list of price tiers. setData clears
 * the row, then shows either one block for a single price or a low–high range (types 0 and 2), or
 * one block per tier (type 1). While doing so it updates minNumber, which getMinNumber exposes.
 * onlineTrade and skuDialog are read when each block is created, so they must be set before
 * setData to take effect.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.model.GoodsPriceModel;

import java.util.List;

public class GoodsPriceView extends LinearLayout {

    /**
     * 最小起批量
     */
    public int minNumber;
    /**
     * 是否线上交易，是则不显示价格单位
     */
    public boolean onlineTrade;

    /**
     * 是否是sdk 弹窗
     */
    public boolean skuDialog;

    public GoodsPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * @param type 0 和 2：单个价格或首尾价格区间；1：逐个显示各档价格
     */
    public void setData(List<GoodsPriceModel> data, int type) {
        // Clearing comes first, so an empty or null list leaves the row blank and minNumber keeps
        // its previous value.
        removeAllViews();
        if (ListUtil.isEmpty(data)) {
            return;
        }
        // Types 0 and 2 run the same code.
        if (type == 0) {
            if (data.size() == 1) {
                GoodsPriceModel priceModel = data.get(0);
                minNumber = priceModel.getMinValue();
                addPriceView(priceModel.getPrice(), null, priceModel.getPriceCurrency(), null, minNumber, priceModel.getUnitCode(), 1);
            } else {
                addPriceRange(data);
            }
        } else if (type == 1) {
            // Keeps the smallest minimum across tiers. For example, minimums 10, 50 and 100 leave
            // minNumber at 10. A zero value resets it, and the next tier then replaces it.
            minNumber = 0;
            for (GoodsPriceModel priceModel : data) {
                if (minNumber == 0 || minNumber > priceModel.getMinValue()) {
                    minNumber = priceModel.getMinValue();
                }
                // A single tier gets a horizontal block (1); several tiers each get a vertical
                // block (0).
                addPriceView(priceModel.getPrice(), null, priceModel.getPriceCurrency(), null,
                         priceModel.getMinValue(), priceModel.getUnitCode(), data.size() == 1 ? 1 : 0);
            }
        } else if (type == 2) {
            if (data.size() == 1) {
                GoodsPriceModel priceModel = data.get(0);
                minNumber = priceModel.getMinValue();
                addPriceView(priceModel.getPrice(), null, priceModel.getPriceCurrency(), null, minNumber, priceModel.getUnitCode(), 1);
            } else {
                addPriceRange(data);
            }

        }

    }

    /**
     * Uses only the first and last tiers. The minimum quantity and unit always come from the first
     * tier, read before any swap.
     */
    public final void addPriceRange(List<GoodsPriceModel> data) {
        GoodsPriceModel min = data.get(0);
        GoodsPriceModel max = data.get(data.size() - 1);
        int minVal = min.getMinValue();
        String unitCode = min.getUnitCode
                ();
        // Prices are compared as numbers, so the range always reads low to high. For example,
        // first "20" and last "12" swap to show "12元 - 20元".
        if (NumberUtils.toDouble(min.getPrice()) > NumberUtils.toDouble(max.getPrice())) {
            min = data.get(data.size() - 1);
            max = data.get(0);

        }
        minNumber = minVal;
        addPriceView(min.getPrice(), max.getPrice(), min.getPriceCurrency(), max.getPriceCurrency(), minNumber, unitCode, 1);
    }

    /**
     * The type argument is passed on to GoodsPriceItemView.bind: 0 stacks vertically and 1 lays
     * out horizontally.
     */
    public final void addPriceView(String minPrice, String maxPrice, String priceCurrency, String maxCurrency, int min, String unitCode, int type) {
        GoodsPriceItemView itemView = new GoodsPriceItemView(getContext());
        itemView.setSDKDialog(skuDialog);
        // For online trade both currency strings are blanked, so a range shows as "12 - 20".
        if (onlineTrade) {
            priceCurrency = "";
            maxCurrency = "";
        }
        if (TextUtils.isEmpty(maxPrice)) {
            itemView.bind(minPrice, priceCurrency, min, unitCode, type);
        } else {
            // For a range the whole text goes in as the price with an empty unit, because the
            // currencies are already built into it.
            itemView.bind(minPrice + priceCurrency + " - " + maxPrice + maxCurrency, "", min, unitCode, type);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        // Every block except the first gets a 25dp left margin to separate it from the one before.
        if (getChildCount() != 0) {
            layoutParams.leftMargin = ScreenUtil.dp2px(getContext(), 25);
        }
        itemView.setLayoutParams(layoutParams);
        addView(itemView);
    }

    public int getMinNumber() {
        return minNumber;
    }

    public void setOnlineTrade(boolean onlineTrade) {
        this.onlineTrade = onlineTrade;
    }

    public void setSkuDialog(boolean skuDialog) {
        this.skuDialog = skuDialog;
    }
}
