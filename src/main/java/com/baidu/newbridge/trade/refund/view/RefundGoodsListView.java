/*
 * Shows refund goods rows in a linear list with divider lines, built on BaseRecycleLinearLayout.
 * Incoming SKU lists are regrouped by SPU through OrderUtils before the base class binds them.
 * Each created row receives the list's current OnSkuSelectListener.
 */
package com.baidu.newbridge.trade.refund.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.trade.order.utils.OrderUtils;
import com.baidu.newbridge.view.recycle.BaseRecycleLinearLayout;

import java.util.List;

public class RefundGoodsListView extends BaseRecycleLinearLayout {

    /**
     * Copied into each row when the row is created, so it must be set before binding; later
     * changes do not reach rows that already exist.
     */
    public OnSkuSelectListener skuSelectListener;

    public RefundGoodsListView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        super.initView();
        setLineColorRes(R.color._FFE6E6E6);
        setLineMargin(ScreenUtil.dp2px(13));
        // Dividers appear between rows but not after the last one, in a light grey with a 13dp
        // line margin.
        setShowFooterLine(false);
        setShowLine(true);
    }

    @Override
    public IRecycleView getItemRecycleView() {
        RefundGoodsItemView refundGoodsItemView = new RefundGoodsItemView(getContext());
        refundGoodsItemView.setOnSkuSelectListener(skuSelectListener);
        return refundGoodsItemView;
    }

    @Override
    public void bindData(List<?> dataList) {
        // Lists that ListUtil reports as empty skip grouping; a non-empty list must hold
        // OrderSkusModel elements to satisfy the unchecked cast.
        if (!ListUtil.isEmpty(dataList)) {
            dataList = OrderUtils.groupSkusBySpu((List<OrderSkusModel>) dataList);
        }
        super.bindData(dataList);
    }

    public void setOnSkuSelectListener(
            OnSkuSelectListener skuSelectListener) {
        this.skuSelectListener = skuSelectListener;
    }
}
