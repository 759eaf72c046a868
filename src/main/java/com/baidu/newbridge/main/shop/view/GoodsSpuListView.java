/*
 * Vertical list of the cart's spu rows; each row it creates is a GoodsSpuItemView that gets this
 * list's SkuChangeListener when it is built.
 */
package com.baidu.newbridge.main.shop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.shop.adapter.ShoppingCarAdapter;
import com.baidu.newbridge.view.recycle.BaseRecycleLinearLayout;

import java.util.List;

public class GoodsSpuListView extends BaseRecycleLinearLayout {

    /**
     * Copied into each row when the row is created, so set it before rows are built; later changes
     * do not reach existing rows.
     */
    public ShoppingCarAdapter.SkuChangeListener skuChangeListener;

    public GoodsSpuListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context);
    }

    public GoodsSpuListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout(context);
    }

    /**
     * Sets a 15 dp margin and no separator line; unlike the sku list, no row spacing is set here.
     */
    public final void setupLayout(Context context) {
        setLineMargin(ScreenUtil.dip2px(context, 15));
        setShowLine(false);
    }

    /**
     * Adds nothing to the base bind.
     */
    @Override
    public void bindData(List<?> list, int start, int strategyId) {
        super.bindData(list, start, strategyId);
    }

    @Override
    public IRecycleView getItemRecycleView() {
        GoodsSpuItemView itemView = new GoodsSpuItemView(getContext());
        itemView.setSkuChangeListener(skuChangeListener);
        return itemView;
    }

    public void setSkuChangeListener(ShoppingCarAdapter.SkuChangeListener skuChangeListener) {
        this.skuChangeListener = skuChangeListener;
    }
}
