/*
 * Shows an order's goods as a vertical list of OrderGoodsItemView rows, with divider lines inset
 * by 15dp. Callers set the detail-jump flag, aid and refund listener first, then call
 * bindGoodsList. Each row built afterwards copies those three values, so a later setter call
 * reaches only rows created after it.
 */
package com.baidu.newbridge.trade.order.view;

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

public class OrderGoodsListView extends BaseRecycleLinearLayout {

    public boolean openJumpDetail;
    public OnRefundListener refundListener;
    public String aid;

    public OrderGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLineStyle(context);
    }

    public OrderGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLineStyle(context);
    }


    /**
     * With orderStyle true and a non-empty list, models must hold OrderSkusModel items, which are
     * regrouped by SPU before binding. An empty list, or orderStyle false, binds the list
     * unchanged.
     */
    public void bindGoodsList(List<?> models, boolean orderStyle) {
        if (!ListUtil.isEmpty(models) && orderStyle) {
            bindData(OrderUtils.groupSkusBySpu((List<OrderSkusModel>) models));
        } else {
            bindData(models);
        }
    }

    /**
     * Both constructors run this. The 15dp margin is converted to pixels for the current screen
     * density.
     */
    public final void initLineStyle(Context context) {
        setLineMargin(ScreenUtil.dip2px(context, 15));
        setLineColorRes(R.color._FFE6E6E6);
        setShowLine(true);
    }


    @Override
    public IRecycleView getItemRecycleView() {
        OrderGoodsItemView view = new OrderGoodsItemView(getContext());
        view.setOpenJumpDetail(openJumpDetail);
        view.setAid(aid);
        view.setOnRefundListener(refundListener);
        return view;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setOnRefundListener(OnRefundListener refundListener) {
        this.refundListener = refundListener;
    }

    public void setOpenJumpDetail(boolean openJumpDetail) {
        this.openJumpDetail = openJumpDetail;
    }
}
