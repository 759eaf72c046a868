/*
 * Builds the SKU list on BaseRecycleLinearLayout, creating one GoodsSkuItemView per item and
 * giving each item the list's two listeners. Listeners are copied into an item only when that item
 * is created, so setting them later does not reach items that already exist.
 */
package com.baidu.newbridge.detail.dialog.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.newbridge.detail.model.SkuListModel;
import com.baidu.newbridge.detail.view.shopping.OnBuyNumberChangeListener;
import com.baidu.newbridge.view.recycle.BaseRecycleLinearLayout;

/**
 * sku list
 */
public class GoodsSkuListView extends BaseRecycleLinearLayout {

    public OnBuyNumberChangeListener buyNumberChangeListener;
    public OnGoodsChangeImageListener goodsChangeImageListener;

    public GoodsSkuListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsSkuListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public IRecycleView<SkuListModel> getItemRecycleView() {
        // Each call makes a fresh item; a null listener is passed through, and the item then skips
        // that callback.
        GoodsSkuItemView view = new GoodsSkuItemView(getContext());
        view.setOnGoodsChangeImageListener(goodsChangeImageListener);
        view.setOnBuyNumberChangeListener(buyNumberChangeListener);
        return view;
    }

    public OnBuyNumberChangeListener getOnBuyNumberChangeListener() {
        return buyNumberChangeListener;
    }

    public void setOnBuyNumberChangeListener(OnBuyNumberChangeListener buyNumberChangeListener) {
        this.buyNumberChangeListener = buyNumberChangeListener;
    }

    public void setOnGoodsChangeImageListener(OnGoodsChangeImageListener goodsChangeImageListener) {
        this.goodsChangeImageListener = goodsChangeImageListener;
    }

}
