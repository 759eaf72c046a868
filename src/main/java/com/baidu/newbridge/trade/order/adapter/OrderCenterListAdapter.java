/*
 * Binds order summaries into cards that show the seller name with badges, a member icon, the
 * status, goods, the paid amount and an operate view. Each ViewHolder wires its click and
 * operation listeners once per row view. The listeners find the order currently shown by reading
 * operateView's tag, which bindView resets on every bind. After a close, receive, delete, pay or
 * refund, the adapter asks refreshListener to reload the affected tabs. The order field decides
 * which tab is reloaded after a delete.
 */
package com.baidu.newbridge.trade.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.anim.AnimationListener;
import com.baidu.crm.utils.anim.AnimationUtils;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.model.OrderListModel;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.trade.order.ui.OrderCenterActivity;
import com.baidu.newbridge.trade.order.view.OnOrderOperateListener;
import com.baidu.newbridge.trade.order.view.OnRefundListener;
import com.baidu.newbridge.trade.order.view.OrderGoodsListView;
import com.baidu.newbridge.trade.order.view.OrderOperateView;
import com.baidu.newbridge.utils.function.TextDrawable;
import com.baidu.newbridge.utils.function.TextDrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterListAdapter extends BridgeBaseAdapter<OrderListModel> {
    /**
     * May be null. Every handler checks it first, so with no listener nothing is refreshed, and
     * after payment nothing switches tab.
     */
    public OnOrderListNeedRefreshListener refreshListener;
    /**
     * Receives only onOrderDeleted, and only after the row has been animated out and removed.
     */
    public OnOrderOperateListener operateListener;
    /**
     * 当前Order
     */
    public Order order;

    public OrderCenterListAdapter(Context context, List<OrderListModel> list) {
        super(context, list);
    }

    @Override
    public void bindView(Object o, int i1, View view, ViewGroup viewGroup, int i) {
        OrderListModel model = (OrderListModel) getItem(i1);
        ViewHolder holder = (ViewHolder) o;
        OrderSellerInfoModel info = model.getSellerInfo();

        if (info != null) {
            // The fallback label is used when the seller has no real enterprise name. The tag is
            // then null, so tapping the name does nothing.
            String name = "百度爱采购";
            if (!TextUtils.isEmpty(info.getRealEnterpriseName())) {
                // The name click handler reads this tag. It is set only when a real name exists,
                // and it is cleared otherwise so a recycled row cannot open an earlier seller.
                holder.nameView.setTag(info);
                name = info.getRealEnterpriseName();
            } else {
                holder.nameView.setTag(null);
            }
            // Badges are added in a fixed order, with the order-type icon (14x14) first and the
            // store-type icon (25x14) second. A list with neither badge shows the name alone.
            List<TextDrawable> list = new ArrayList<>();
            if (model.getB2bOrderType() == 1) {
                list.add(new TextDrawable(R.drawable.icon_order_dai_xia_dan, 14, 14));
            }
            if (info.getStoreType() == 1) {
                list.add(new TextDrawable(R.drawable.icon_ziying, 25, 14));
            }
            TextDrawableUtils.setTextWithDrawables(holder.nameView, name, list);

            // cpaMember is compared as a number, so "1" picks qi_icon_1 and "2" picks qi_icon_2.
            // Any other value hides the icon.
            if (NumberUtils.toDouble(info.getCpaMember()) == 1) {
                holder.memberView.setImageResource(R.drawable.qi_icon_1);
                holder.memberView.setVisibility(View.VISIBLE);
            } else if (NumberUtils.toDouble(info.getCpaMember()) == 2) {
                holder.memberView.setImageResource(R.drawable.qi_icon_2);
                holder.memberView.setVisibility(View.VISIBLE);
            } else {
                holder.memberView.setVisibility(View.GONE);
            }
        } else {
            // Without seller info, the tag and member icon are still cleared because the row view
            // may be reused from a seller row.
            holder.nameView.setTag(null);
            holder.nameView.setText("百度爱采购");
            holder.memberView.setVisibility(View.GONE);
        }

        holder.stateView.setText(model.getOrderStatusText());

        List<OrderSkusModel> skuList = model.getSkus();
        // The aid is both passed to the goods view and stored as its tag.
        holder.goodsView.setAid(model.getAid());
        holder.goodsView.setTag(model.getAid());
        holder.goodsView.bindData(model.getSortSku());
        holder.moneyView.setText("实付款：¥ " + model.getPayAmount());

        holder.operateView.setAid(model.getAid());
        // Order, batch and shop ids are converted to strings before being handed to the operate
        // view.
        holder.operateView.setOrderId(String.valueOf(model.getOrderId()));
        holder.operateView.setBatchId(String.valueOf(model.getBatchId()));
        holder.operateView.setShopId(String.valueOf(model.getShop().getShopId()));
        holder.operateView.setPayInfoModel(model.getPayInfo());
        holder.operateView.setSellerInfo(model.getSellerInfo());

        // The head image and scene come from the first SKU only, and they are set only when that
        // SKU exists.
        if (!ListUtil.isEmpty(skuList)) {
            OrderSkusModel orderSkusModel = skuList.get(0);
            if (orderSkusModel != null) {
                holder.operateView.setHeadUrl(orderSkusModel.getImage());
                holder.operateView.setScene(orderSkusModel.getScene());
            }
        }

        holder.operateView.bindOrderState(model.getOrderStatus(), model.getRefundStatus(), false, null);
        // The model is tagged last so the handlers built in the ViewHolder constructor, which
        // outlive any single bind, read the order this row shows now.
        holder.operateView.setTag(model);
    }


    @Override
    public Object createViewHolder(int i, View view, ViewGroup viewGroup, int i1) {
        return new ViewHolder(view);
    }

    @Override
    public int getItemLayout(int i, int i1) {
        return R.layout.item_order_center_layout;
    }


    public void setRefreshListener(OnOrderListNeedRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOperateListener(OnOrderOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public class ViewHolder {
        public TextView nameView;
        public ImageView memberView;
        public TextView stateView;
        public OrderGoodsListView goodsView;
        public TextView moneyView;
        public OrderOperateView operateView;
        public View wlineView;

        public ViewHolder(final View view) {
            nameView = (TextView) view.findViewById(com.baidu.swan.map.R.id.name);
            memberView = (ImageView) view.findViewById(R.id.member);
            stateView = (TextView) view.findViewById(R.id.state);
            goodsView = (OrderGoodsListView) view.findViewById(R.id.goods_view);
            moneyView = (TextView) view.findViewById(R.id.all_money);
            operateView = (OrderOperateView) view.findViewById(R.id.operate_view);
            wlineView = view.findViewById(R.id.wline);

            // Tapping the goods area opens the order detail through the operate view, which holds
            // the ids set in bindView.
            goodsView.setOnClickListener(view1 -> {
                operateView.openOrderDetailActivity();
            });
            nameView.setOnClickListener(v -> {
                OrderSellerInfoModel info = (OrderSellerInfoModel) nameView.getTag();
                if (info == null) {
                    return;
                }
                // The seller page is opened with getEnterpriseName and the xzh id, not with the
                // real enterprise name shown as the label.
                ModuleHandler.openSellerDetail(context, info.getEnterpriseName(),
                        String.valueOf(info.getXzhId()), null, null,
                        null, null);
            });
            // The page id is fixed once per holder, because every row in this adapter belongs to
            // the order center page.
            operateView.setPageId("order_center");
            operateView.setOnOrderOperateListener(new OnOrderOperateListener() {
                @Override
                public void onOrderClosed(String tag) {
                    // A closed order refreshes ALL, CLOSE and the tab that matches the order's
                    // status.
                    OrderListModel model = (OrderListModel) operateView.getTag();
                    if (refreshListener != null) {
                        Order order = Order.getOrderByState(model.getOrderStatus());
                        refreshListener.refresh(Order.ALL, Order.CLOSE, order);
                    }
                }

                @Override
                public void onOrderReceived(String tag) {
                    if (refreshListener != null) {
                        // A confirmed receipt refreshes ALL, TO_BE_RECEIVE and RECEIVED.
                        refreshListener.refresh(Order.ALL, Order.TO_BE_RECEIVE, Order.RECEIVED);
                    }
                }

                @Override
                public void onOrderDeleted(final String tag) {
                    // The row collapses from its current height to 0 before any data changes, so
                    // the row disappears visually before it is removed from the list.
                    AnimationUtils.animateExpand(view, view.getHeight(), 0, new AnimationListener() {
                        @Override
                        public void onAnimationFinish(Animation animation) {
                            // The model is read from the tag when the animation finishes, which is
                            // the order that was bound when the delete completed.
                            OrderListModel model = (OrderListModel) operateView.getTag();
                            OrderCenterListAdapter.this.removeItem(model);
                            if (refreshListener != null) {
                                // 在全部tab删除时刷新订单所在tab，否则刷新全部tab
                                Order temOrder = Order.ALL;
                                // When this adapter shows another tab, the row is already gone
                                // locally through removeItem, so only ALL is reloaded.
                                if (order == Order.ALL) {
                                    temOrder = Order.getOrderByState(model.getOrderStatus());
                                }
                                refreshListener.refresh(temOrder);
                            }
                            // The height is reset because the recycled row view was collapsed to 0
                            // by the animation. Without this, the next order bound into it would
                            // be invisible.
                            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            view.requestLayout();
                            if (operateListener != null) {
                                // Outside listeners are told only after the row is removed and its
                                // layout is restored.
                                operateListener.onOrderDeleted(tag);
                            }
                        }
                    });
                }

                @Override
                public void onOrderPaid(String tag) {
                    if (refreshListener != null) {
                        // After payment, ALL, TO_BE_PAID and TO_BE_DELIVERED are refreshed, and
                        // the host switches to TO_BE_DELIVERED. The cast requires the adapter's
                        // context to be an OrderCenterActivity.
                        refreshListener.refresh(Order.ALL, Order.TO_BE_PAID, Order.TO_BE_DELIVERED);
                        ((OrderCenterActivity) context).switchToOrder(Order.TO_BE_DELIVERED);
                    }
                }

                @Override
                public void onRefundChanged(String tag) {
                    // A refund change refreshes ALL, AFTER_SALES and the tab for the order's
                    // status.
                    OrderListModel model = (OrderListModel) operateView.getTag();
                    if (refreshListener != null) {
                        Order order = Order.getOrderByState(model.getOrderStatus());
                        refreshListener.refresh(Order.ALL, Order.AFTER_SALES, order);
                    }
                }
            });

            // A refund started from the goods list triggers the same three-tab refresh as
            // onRefundChanged.
            goodsView.setOnRefundListener(new OnRefundListener() {
                @Override
                public void onRefund() {
                    OrderListModel model = (OrderListModel) operateView.getTag();
                    if (refreshListener != null) {
                        Order order = Order.getOrderByState(model.getOrderStatus());
                        refreshListener.refresh(Order.ALL, Order.AFTER_SALES, order);
                    }
                }
            });
        }

    }


}
