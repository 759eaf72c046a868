/*
 * Renders the goods block of an order detail page: the seller row with member and badge icons, the
 * SKU list, and the goods, freight and total amounts. init looks up the child views and wires the
 * seller name click. That click opens the seller page using the id and name kept by bindData, so
 * it depends on bindData having filled them. setAid and setOnRefundListener forward to the goods
 * list, which init assigns, so they must not run before init.
 */
package com.baidu.newbridge.trade.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.utils.function.TextDrawable;
import com.baidu.newbridge.utils.function.TextDrawableUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情商品列表
 */

public class OrderDetailGoodsInfoView extends BaseView {
    public TextView nameView;
    public ImageView memberIcon;
    public TextView refundView;
    public View dividerView;
    public YuanTextView goodsValueView;
    public YuanTextView allMoneyView;
    public YuanTextView logisticsMoneyView;
    public OrderGoodsListView goodsListView;
    public OnRefundListener refundListener;
    public String xzhId;
    public String enterpriseName;

    public OrderDetailGoodsInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailGoodsInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_order_dertail_goods_info;
    }

    @Override
    public void init(Context context) {
        nameView = findViewById(com.baidu.swan.map.R.id.name);
        memberIcon = findViewById(R.id.member);
        refundView = findViewById(R.id.tui_huo);
        dividerView = findViewById(R.id.line2);
        goodsValueView = findViewById(R.id.goods_value);
        allMoneyView = findViewById(R.id.all_money);
        TextView logisticsView = findViewById(R.id.logistics);
        logisticsMoneyView = findViewById(R.id.logistics_money);
        goodsListView = findViewById(R.id.goods_view);
        goodsListView.setOpenJumpDetail(true);
        nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the seller page with the enterpriseName and xzhId stored by the last
                // bindData, not with the real enterprise name shown in the view. The remaining
                // four arguments are passed as null.
                ModuleHandler.openSellerDetail(getContext(), enterpriseName, xzhId, null, null, null, null);
                TrackUtil.trackSensorsEvent("order_detail", "店铺名点击");
            }
        });
    }

    /**
     * 订单数据填充
     */
    public void bindData(OrderDetailModel detailModel, OrderSellerInfoModel orderSellerInfoModel) {
        // The seller row, icons and stored ids are set only when seller info exists and has a
        // non-empty real enterprise name. Otherwise both views are hidden, and xzhId and
        // enterpriseName keep their earlier values.
        if (orderSellerInfoModel != null && !TextUtils.isEmpty(orderSellerInfoModel.getRealEnterpriseName())) {
            xzhId = String.valueOf(orderSellerInfoModel.getXzhId());
            enterpriseName = orderSellerInfoModel.getEnterpriseName();
            // cpaMember is read as a number: 1 shows the first member icon, 2 shows the second,
            // and any other value hides the icon.
            if (NumberUtils.toDouble(orderSellerInfoModel.getCpaMember()) == 1.0) {
                memberIcon.setImageResource(R.drawable.qi_icon_1);
                memberIcon.setVisibility(VISIBLE);
            } else if (NumberUtils.toDouble(orderSellerInfoModel.getCpaMember()) == 2.0) {
                memberIcon.setImageResource(R.drawable.qi_icon_2);
                memberIcon.setVisibility(VISIBLE);
            } else {
                memberIcon.setVisibility(GONE);
            }
            nameView.setVisibility(VISIBLE);
            List<TextDrawable> drawables = new ArrayList<>();
            // Badges appear beside the name in list order, the order-type badge (14 by 14) before
            // the self-operated badge (25 by 14). detailModel is dereferenced here and again
            // below, so it must not be null.
            if (detailModel.getB2bOrderType() == 1) {
                //代下单
                drawables.add(new TextDrawable(R.drawable.icon_order_dai_xia_dan, 14, 14));
            }
            if (orderSellerInfoModel.getStoreType() == 1) {
                //自营
                drawables.add(new TextDrawable(R.drawable.icon_ziying, 25, 14));
            }
            TextDrawableUtils.setTextWithDrawables(nameView, orderSellerInfoModel.getRealEnterpriseName(), drawables);
        } else {
            memberIcon.setVisibility(GONE);
            nameView.setVisibility(GONE);
        }
        // This view always hides the refund entry and the divider; its refund listener is only
        // passed on to the goods list.
        refundView.setVisibility(GONE);
        dividerView.setVisibility(GONE);
        goodsListView.setShowFooterLine(true);
        List<OrderSkusModel> skusList = detailModel.getSkus();
        goodsListView.bindGoodsList(skusList,true);
        goodsValueView.setText(detailModel.getProductPayAmount());
        // Icons are switched back on at every bind, so a view previously bound to a scene-4 order
        // shows its currency icons again.
        logisticsMoneyView.setShowIcon(true);
        logisticsMoneyView.setText(detailModel.getFreightAmount());
        allMoneyView.setShowIcon(true);
        allMoneyView.setText(detailModel.getPayAmount());
        // Only the first SKU's scene is checked. When it is 4, freight and total are replaced with
        // 待协商 and their icons are hidden, overriding the amounts set just above. The goods value
        // keeps its amount.
        if (!ListUtil.isEmpty(skusList) && 4 == skusList.get(0).getScene()) {
            logisticsMoneyView.setShowIcon(false);
            logisticsMoneyView.setText("待协商");
            allMoneyView.setShowIcon(false);
            allMoneyView.setText("待协商");
        }
    }

    public void setAid(String aid) {
        // Forwards to the goods list. goodsListView is assigned in init, so this call must come
        // after init.
        goodsListView.setAid(aid);
    }

    public void setOnRefundListener(OnRefundListener refundListener) {
        // The listener is stored and also passed to the goods list, which is the only place in
        // this view that uses it.
        this.refundListener = refundListener;
        goodsListView.setOnRefundListener(refundListener);
    }
}
