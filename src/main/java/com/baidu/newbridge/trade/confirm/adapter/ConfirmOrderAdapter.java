/*
 * Binds each order group of the confirmation list: the store name with its badges, the product
 * rows, and for purchasable groups the item count, total price, freight breakdown and a seller
 * message input. Products are converted to the order module's sku model for the shared goods list
 * view, and forbid reasons are shown as error text. The message input writes straight back into
 * the seller bean being shown, and the activity reads that bean when it builds submit parameters.
 * Forbidden groups hide the count, price, freight and message section.
 */
package com.baidu.newbridge.trade.confirm.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.main.base.BaseRecyclerAdapter;
import com.baidu.newbridge.trade.confirm.model.ConfirmOrderListModel;
import com.baidu.newbridge.trade.confirm.model.FreightModel;
import com.baidu.newbridge.trade.confirm.view.CostumeTextView;
import com.baidu.newbridge.trade.confirm.view.FreightView;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.trade.order.view.OrderGoodsListView;
import com.baidu.newbridge.trade.order.view.YuanTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认
 */
public class ConfirmOrderAdapter extends BaseRecyclerAdapter<ConfirmOrderListModel.OrderListBean, ConfirmOrderAdapter.MyViewHolder> {

    public ConfirmOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void bindItem(MyViewHolder holder, int position) {
        List<ConfirmOrderListModel.OrderListBean> items = getItems();
        if (!ListUtil.isEmpty(items)) {
            ConfirmOrderListModel.OrderListBean bean = items.get(position);
            if (bean != null) {
                ConfirmOrderListModel.OrderListBean.SellerInfoBean sellerInfo = bean.getSellerInfo();
                List<ConfirmOrderListModel.OrderListBean.ProductInfosBean> skus = bean.getProductInfos();
                // Groups without seller info or products are not bound at all, so a recycled
                // holder keeps whatever it showed before.
                if (sellerInfo != null && !ListUtil.isEmpty(skus)) {
                    // Only the first forbidden group carries this flag, so the tip appears once.
                    holder.overDueLayout.setVisibility(sellerInfo.getShowOverDueTip() ? View.VISIBLE : View.GONE);

                    holder.storeName.setText(sellerInfo.getRealEnterpriseName());
                    // Store type 1 gets an inline icon sized 25 by 14. Other types clear any
                    // drawable left from the holder's previous group.
                    if (sellerInfo.getStoreType() == 1) {
                        ViewUtils.setTextDrawable(holder.storeName, R.drawable.icon_ziying, 25, 14);
                    } else {
                        holder.storeName.setCompoundDrawables(null, null, null, null);
                    }
                    // cpaMember 1 and 2 pick different badge images, and any other value hides the
                    // badge.
                    if (1 == sellerInfo.getCpaMember()) {
                        holder.storeTagQi.setVisibility(View.VISIBLE);
                        holder.storeTagQi.setImageDrawable(context.getResources().getDrawable(R.drawable.qi_icon_1));
                    } else if (2 == sellerInfo.getCpaMember()) {
                        holder.storeTagQi.setVisibility(View.VISIBLE);
                        holder.storeTagQi.setImageDrawable(context.getResources().getDrawable(R.drawable.qi_icon_2));
                    } else {
                        holder.storeTagQi.setVisibility(View.GONE);
                    }
                    List<OrderSkusModel> skuList = buildSkus(skus);
                    holder.goodsListView.bindGoodsList(skuList, true);

                    if (sellerInfo.isForbid()) {
                        //禁定商品不需要留言
                        holder.group.setVisibility(View.GONE);
                    } else {
                        // Only purchasable groups show count, price, freight and the message
                        // input.
                        holder.group.setVisibility(View.VISIBLE);
                        bindCountAndPrice(skus, holder.countView, holder.moneyView);
                        bindFreight(skus, holder.freightView);
                        // The listener is set again on every bind, so a recycled holder writes
                        // into the bean it currently shows. buildSubmitParams reads that same
                        // bean. The input first shows that bean's message, with no listener, so
                        // the text left from the holder's last group goes to no bean.
                        holder.wordInput.setTextInputListener(null);
                        holder.wordInput.setRightText(sellerInfo.getMessage());
                        holder.wordInput.setTextInputListener(s -> {
                            setSellerMessage(sellerInfo, s);
                        });
                    }
                }
            }
        }
    }

    /**
     * 绑定店铺留言
     */
    public static void setSellerMessage(ConfirmOrderListModel.OrderListBean.SellerInfoBean sellerInfo, String s) {
        // The bean is shared with the activity's list, so this write is the message that
        // buildSubmitParams later sends.
        sellerInfo.setMessage(s);
    }

    /**
     * 构建数据
     */
    public final List<OrderSkusModel> buildSkus(List<ConfirmOrderListModel.OrderListBean.ProductInfosBean> list) {
        List<OrderSkusModel> skuList = new ArrayList<>();
        // Produces one sku model per product, in the same order.
        for (ConfirmOrderListModel.OrderListBean.ProductInfosBean skuBean : list) {
            OrderSkusModel sku = new OrderSkusModel();
            sku.setQuantity(skuBean.getBuyNum());
            sku.setCurrencyUnit(skuBean.getCurrencyUnit());
            sku.setImage(skuBean.getImage());
            sku.setName(skuBean.getName());
            sku.setSalePrice(skuBean.getPrice());
            sku.setSku(skuBean.getSkuId());
            sku.setSpu(skuBean.getSpuId());
            sku.setUnitCode(skuBean.getUnitCode());
            // A forbidden product carries its reason as the row's error text.
            if (skuBean.isIsForbid()) {
                sku.setErrorText(skuBean.getForbidReason());
            }
            List<ConfirmOrderListModel.OrderListBean.ProductInfosBean.SpecificationsBean> specifications = skuBean.getSpecifications();
            if (!ListUtil.isEmpty(specifications)) {
                String skuDesc = "";
                for (ConfirmOrderListModel.OrderListBean.ProductInfosBean.SpecificationsBean sp : specifications) {
                    // Each specification adds its name, a colon, its value and a colon, and the
                    // substring below cuts the final colon. Example: color/red and size/L give
                    // color:red:size:L.
                    skuDesc = StringUtil.concat(skuDesc, sp.getName(), ":", sp.getOptionValue(), ":");
                }
                if (!TextUtils.isEmpty(skuDesc)) {
                    sku.setSkuDesc(skuDesc.substring(0, skuDesc.length() - 1));
                } else {
                    // An empty result gets the same default label as having no specifications.
                    sku.setSkuDesc("默认");
                }
            } else {
                sku.setSkuDesc("默认");
            }
            skuList.add(sku);
        }
        return skuList;
    }

    /**
     * 绑定总数量和价格
     */
    public final void bindCountAndPrice(List<ConfirmOrderListModel.OrderListBean.ProductInfosBean> list, TextView countView,
                                   YuanTextView moneyView) {
        int count = 0;
        double money = 0;
        int scene = 0;
        for (ConfirmOrderListModel.OrderListBean.ProductInfosBean sku : list) {
            count += sku.getBuyNum();
            // Amounts that parse to a negative value are left out of the total, but the count
            // still includes every product.
            double money1 = NumberUtils.toDouble(sku.getProductPayAmount());
            if (money1 >= 0) {
                money = PriceUtils.add2(money, money1);
            }
            // The scene ends up as the last product's scene.
            scene = sku.getScene();
        }
        // Example: quantities 2 and 3 with amounts 10.5 and 4 show 5 items and a total of 14.5
        // before formatting.
        countView.setText(Html.fromHtml("共 " + count + " 件"));
        // Scene 4 replaces the price with pending-negotiation text and hides the currency icon.
        if (scene == 4) {
            // 物流协商
            moneyView.setShowIcon(false);
            moneyView.setText("待协商");
        } else {
            moneyView.setShowIcon(true);
            moneyView.setText(PriceUtils.format2ReserveTwoPoint(money));
        }
    }

    /**
     * 绑定运费
     */
    public final void bindFreight(List<ConfirmOrderListModel.OrderListBean.ProductInfosBean> list,
                             FreightView freightView) {
        List<FreightModel> freightList = new ArrayList<>();
        double freight = 0;
        int scene = 0;
        for (ConfirmOrderListModel.OrderListBean.ProductInfosBean sku : list) {
            // Freight is summed without the negative check that the price total uses. Each product
            // also gets its own entry for the breakdown.
            double money = NumberUtils.toDouble(sku.getFreightAmount());
            freight = PriceUtils.add2(freight, money);
            FreightModel model = new FreightModel();
            model.setName(sku.getName());
            model.setFreight(money);
            model.setScene(sku.getScene());
            scene = sku.getScene();
            freightList.add(model);
        }
        // The view receives the total, the last product's scene and the per-product list.
        freightView.setFreight(freight, scene, freightList);
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_order_confirm;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout overDueLayout;
        public TextView storeName;
        public ImageView storeTagQi;
        public OrderGoodsListView goodsListView;
        public FreightView freightView;
        public CostumeTextView wordInput;
        public TextView countView;
        public YuanTextView moneyView;
        public Group group;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            overDueLayout = itemView.findViewById(R.id.over_due_layout);
            LinearLayout storeLayout = itemView.findViewById(R.id.store_layout);
            storeName = itemView.findViewById(R.id.store_name);
            storeTagQi = itemView.findViewById(R.id.store_tag_qi);
            ImageView imageView = itemView.findViewById(R.id.store_tag_im);
            goodsListView = itemView.findViewById(R.id.list_view);
            freightView = itemView.findViewById(R.id.freight);
            wordInput = itemView.findViewById(R.id.word);
            countView = itemView.findViewById(R.id.count);
            // This id comes from the payment module's R class, not the app's own.
            moneyView = itemView.findViewById(com.baidu.payment.R.id.money);
            group = itemView.findViewById(R.id.group);
            // The message input is limited to 200 characters, with the given text as its
            // over-limit message.
            wordInput.addLengthLimit(200, "最多输入200个字符");
            wordInput.setExpectEmojiRule("留言");
        }
    }
}
