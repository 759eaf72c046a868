/*
 * Runs the first step of a refund: it lists the order's SKUs that can still be refunded and lets
 * the user pick one. Depending on the order status it then offers a single confirm button or
 * separate refund-only and return-and-refund buttons. The detail model is read from RefundActivity
 * on init and on every show. bindDetail filters the SKUs, fills the seller header, sets up the
 * footer and restores an earlier choice from the SKUs' select flags. Picking a SKU updates
 * selectedSku, the button states and those flags. A footer click writes a step code (0 confirm, 1
 * return and refund, 2 refund only) and the model into the activity, then moves to the next step.
 */
package com.baidu.newbridge.trade.refund.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.newbridge.module.ChatOpenManger;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.constants.SubOrderRefund;
import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.trade.refund.model.RefundDetailModel;
import com.baidu.newbridge.trade.refund.view.RefundGoodsListView;
import com.baidu.newbridge.utils.function.TextDrawable;
import com.baidu.newbridge.utils.function.TextDrawableUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RefundSelectFragment extends BaseRefundFragment {

    public TextView shopNameText;
    public ImageView memberIcon;
    public ImageView chatIcon;
    public TextView stateText;
    public RefundGoodsListView goodsList;

    public TextView confirmBtn;
    public TextView tuiHuoBtn;
    public TextView tuiKuanBtn;

    public View emptyView;

    /**
     * Null means no SKU has been chosen; while it is null, submitRefund does nothing.
     */
    public OrderSkusModel selectedSku;

    @Override
    public void initFragment() {
        setTitleBarGone();
        shopNameText = (TextView) findViewById(com.baidu.swan.map.R.id.name);
        memberIcon = (ImageView) findViewById(R.id.member);
        chatIcon = (ImageView) findViewById(R.id.chat);
        stateText = (TextView) findViewById(R.id.state_text);
        goodsList = (RefundGoodsListView) findViewById(R.id.goods_list);

        confirmBtn = (TextView) findViewById(R.id.confirm);
        tuiHuoBtn = (TextView) findViewById(R.id.tui_huo);
        tuiKuanBtn = (TextView) findViewById(R.id.tui_kuan);
        emptyView = (TextView) findViewById(com.baidu.crm.customui.R.id.empty);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_refund_select;
    }

    @Override
    public void intData() {
        RefundDetailModel detailModel = ((RefundActivity) context).getRefundDetail();
        bindDetail(detailModel);
    }

    @Override
    public void onShow() {
        RefundActivity activity = (RefundActivity) context;
        // Binding on every show picks up any change another step made to the activity's model.
        if (activity != null) {
            bindDetail(activity.getRefundDetail());
        }
    }

    @Override
    public void onLeave() {

    }

    public void bindDetail(RefundDetailModel detailModel) {
        // Skips binding if the views have not been looked up yet, for example when onShow runs
        // before initFragment.
        if (shopNameText == null) {
            return;
        }
        setPageLoadingViewGone();
        if (detailModel == null) {
            return;
        }
        OrderDetailModel orderDetailModel = detailModel.getOrderDetail();
        if (orderDetailModel == null) {
            // A missing order detail shows the error page, while a missing whole model just leaves
            // the page as it is.
            showPageErrorView("服务异常");
            return;
        }

        bindSellerInfo(detailModel.getSellerInfo(), orderDetailModel);

        stateText.setText(orderDetailModel.getOrderStatusText());
        // The listener captures this order model, so selection flags are written onto this model's
        // SKUs.
        goodsList.setOnSkuSelectListener(sku -> onSkuSelected(orderDetailModel, sku));

        // 设置列表
        if (ListUtil.isEmpty(orderDetailModel.getSkus())) {
            // The list is still bound with the null or empty value so that earlier rows are
            // cleared.
            setEmptyVisible(true);
            goodsList.bindData(orderDetailModel.getSkus());
        } else {
            List<OrderSkusModel> skusList = new ArrayList<>();
            for (OrderSkusModel model : orderDetailModel.getSkus()) {
                // Only SKUs with status 0 or a cancelled refund qualify. For example, SKUs with
                // statuses 0, cancelled and in-progress show two rows; if none qualify, the empty
                // view is shown.
                if (model.getRefundStatus() == 0
                        || SubOrderRefund.TUI_KUAN_CANCEL.isState(model.getRefundStatus())) {
                    // 无退款状态 可申请退款
                    skusList.add(model);
                }
            }
            goodsList.bindData(skusList);
            setEmptyVisible(ListUtil.isEmpty(skusList));
        }

        // setFooterActions resets the buttons to inactive, so it must run before the selection is
        // restored below, which turns them back on.
        setFooterActions(detailModel, Order.getOrderByState(orderDetailModel.getOrderStatus()));

        if (ListUtil.isEmpty(orderDetailModel.getSkus())) {
            return;
        }
        // 恢复第一个已选中的商品
        for (OrderSkusModel orderSkusModel : orderDetailModel.getSkus()) {
            if (orderSkusModel.isSelect()) {
                setSelectedSku(orderSkusModel);
                break;
            }
        }
    }

    private void onSkuSelected(OrderDetailModel orderDetailModel, OrderSkusModel sku) {
        setSelectedSku(sku);
        updateSkuSelection(sku, orderDetailModel);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(RefundDetailModel detailModel, View v) {
        // Confirm stays inactive until a SKU is chosen; the click is still tracked but nothing is
        // submitted.
        if (!confirmBtn.isActivated()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        submitRefund(detailModel, 0);
        TrackUtil.trackEvent("apply_refund", "确认按钮点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onReturnRefundClick(RefundDetailModel detailModel, View v) {
        submitRefund(detailModel, 1);
        TrackUtil.trackEvent("apply_refund", "退货退款按钮点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRefundOnlyClick(RefundDetailModel detailModel, View v) {
        submitRefund(detailModel, 2);
        TrackUtil.trackEvent("apply_refund", "仅退款按钮点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The model passed in is the one captured when the footer listeners were set, and it is stored
     * in the activity together with the step code before advancing.
     */
    public final void submitRefund(RefundDetailModel detailModel, int step) {
        if (selectedSku == null) {
            return;
        }
        RefundActivity activity = (RefundActivity) context;
        activity.setStep(step);
        activity.setRefundDetail(detailModel);
        goNextStep();
    }

    /**
     * A chosen SKU activates all three buttons and highlights confirm and refund-only, but never
     * return-and-refund; null turns everything off.
     */
    public final void setSelectedSku(OrderSkusModel orderSkusModel) {
        selectedSku = orderSkusModel;
        confirmBtn.setActivated(selectedSku != null);
        confirmBtn.setSelected(selectedSku != null);
        tuiHuoBtn.setActivated(selectedSku != null);
        tuiHuoBtn.setSelected(false);
        tuiKuanBtn.setActivated(selectedSku != null);
        tuiKuanBtn.setSelected(selectedSku != null);
    }

    /**
     * 绑定商家信息
     */
    public final void bindSellerInfo(final OrderSellerInfoModel sellerInfoModel, OrderDetailModel orderModel) {
        if (sellerInfoModel == null) {
            return;
        }
        List<TextDrawable> textDrawables = new ArrayList<>();
        // The agent-order icon comes before the self-operated icon, and each is given its width
        // and height.
        if (orderModel.getB2bOrderType() == 1) {
            // 代下单
            textDrawables.add(new TextDrawable(R.drawable.icon_order_dai_xia_dan, 14, 14));
        }
        if (sellerInfoModel.getStoreType() == 1) {
            //自营展示自营
            textDrawables.add(new TextDrawable(R.drawable.icon_ziying, 25, 14));
        }
        String entName = sellerInfoModel.getRealEnterpriseName();
        // Uses a fixed fallback name when the enterprise name is null or empty.
        entName = TextUtils.isEmpty(entName) ? "示例商城" : entName;
        TextDrawableUtils.setTextWithDrawables(shopNameText, entName, textDrawables);

        // 付费商标志
        if (NumberUtils.toDouble(sellerInfoModel.getCpaMember()) == 1) {
            memberIcon.setImageResource(R.drawable.qi_icon_1);
            memberIcon.setVisibility(View.VISIBLE);
        } else if (NumberUtils.toDouble(sellerInfoModel.getCpaMember()) == 2) {
            memberIcon.setImageResource(R.drawable.qi_icon_2);
            memberIcon.setVisibility(View.VISIBLE);
        }

        // Without contact info the chat icon keeps its layout default and gets no click handler.
        if (!TextUtils.isEmpty(sellerInfoModel.getContactInfo())) {
            // 有联系方式时才显示聊天入口
            chatIcon.setVisibility(View.VISIBLE);
            chatIcon.setOnClickListener(v -> onChatClick(sellerInfoModel, v));
        }
    }

    @SensorsDataInstrumented
    private void onChatClick(OrderSellerInfoModel sellerInfoModel, View v) {
        // The id is converted to a string before it is passed to the chat opener.
        new ChatOpenManger().startChat(getContext(), sellerInfoModel.getCpaMember(),
                String.valueOf(sellerInfoModel.getXzhId()), sellerInfoModel.getContactInfo(), null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void setFooterActions(RefundDetailModel detailModel, Order order) {
        // Orders awaiting delivery show only the confirm button; every other status shows the two
        // refund-type buttons. All buttons start inactive until a SKU is selected.
        if (order == Order.TO_BE_DELIVERED) {
            // 退款只显示确认按钮
            confirmBtn.setSelected(false);
            confirmBtn.setActivated(false);
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setOnClickListener(v -> onConfirmClick(detailModel, v));
        } else {
            tuiKuanBtn.setVisibility(View.VISIBLE);
            tuiHuoBtn.setVisibility(View.VISIBLE);
            tuiHuoBtn.setSelected(false);
            tuiHuoBtn.setActivated(false);
            tuiKuanBtn.setSelected(false);
            tuiKuanBtn.setActivated(false);
            tuiKuanBtn.setOnClickListener(v -> onRefundOnlyClick(detailModel, v));
            tuiHuoBtn.setOnClickListener(v -> onReturnRefundClick(detailModel, v));
        }
    }

    public final void updateSkuSelection(OrderSkusModel sku, OrderDetailModel orderDetailModel) {
        // Compares by identity over the full SKU list, so exactly the chosen instance is flagged
        // and every other SKU is cleared. The list is then told to redraw.
        for (OrderSkusModel skusModel : orderDetailModel.getSkus()) {
            if (skusModel != sku) {
                skusModel.setSelect(false);
                continue;
            }
            skusModel.setSelect(true);
        }
        goodsList.notifyDataSetChange();
    }

    /**
     * Shows the empty view when no SKU can be refunded and hides it otherwise.
     */
    public final void setEmptyVisible(boolean isVisible) {
        if (isVisible) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
