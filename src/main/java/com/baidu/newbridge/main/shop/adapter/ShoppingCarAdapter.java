/*
 * Binds each seller's group of cart products into a RecyclerView row: the seller header, a gray
 * disabled state for forbidden sellers, a nested GoodsSpuListView of products, and a footer with
 * the count and total of selected SKUs. A selection starts either at the row checkbox, through
 * updateSelection, or in the nested list, through SkuChangeListener. Both paths end in
 * refreshCartStatus, which walks every item, sets SKU statuses directly on the model beans and
 * posts a NotifyEvent on EventBus. The scene chosen for a selection depends on the static
 * ShoppingCarFragment.scene. Contacting a seller chains two Procedures: the first fetches an ABDR
 * token, the second trades it plus seller data for a chat token, and openChat then opens the chat
 * page with that token.
 */
package com.baidu.newbridge.main.shop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.detail.request.ABDRRequest;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.main.base.BaseRecyclerAdapter;
import com.baidu.newbridge.main.shop.ShoppingCarFragment;
import com.baidu.newbridge.main.shop.event.NotifyEvent;
import com.baidu.newbridge.main.shop.model.PriceListBean;
import com.baidu.newbridge.main.shop.model.ProductInfosBean;
import com.baidu.newbridge.main.shop.model.SellerInfoBean;
import com.baidu.newbridge.main.shop.model.ShoppingCarListModel;
import com.baidu.newbridge.main.shop.model.SkuCartListBean;
import com.baidu.newbridge.main.shop.utils.ShoppingCarUtils;
import com.baidu.newbridge.main.shop.view.CheckImageView;
import com.baidu.newbridge.main.shop.view.GoodsSpuListView;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.seller.model.SellerDetailChatModel;
import com.baidu.newbridge.seller.request.SellerRequest;
import com.baidu.newbridge.trade.order.view.YuanTextView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.router.WebViewRouter;
import com.baidu.newbridge.utils.router.model.WebRouterModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCarAdapter extends
        BaseRecyclerAdapter<ShoppingCarListModel, ShoppingCarAdapter.MyViewHolder> {

    /**
     * Created once in the constructor and reused by GetChatTokenProcedure for every contact-seller
     * click.
     */
    public SellerRequest sellerRequest;
    /**
     * Created once in the constructor and reused by GetABDRToken for every contact-seller click.
     */
    public ABDRRequest abdrRequest;

    /**
     * Raised by the nested GoodsSpuListView; each row forwards it straight to refreshCartStatus.
     */
    public interface SkuChangeListener {
        /**
         * 状态回调
         */
        void onSkuChange(int scene, int status);
    }

    public ShoppingCarAdapter(Context context) {
        super(context);
        abdrRequest = new ABDRRequest(context);
        sellerRequest = new SellerRequest(context);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_shopping_car;
    }

    /**
     * The whole body is wrapped in try/catch, so an exception leaves the row partly bound instead
     * of crashing the list. When the seller is null or the product list is empty, the method
     * returns before touching any view, so a recycled holder keeps whatever the previous binding
     * showed.
     */
    @Override
    public void bindItem(MyViewHolder holder, final int position) {
        try {
            if (items == null) {
                return;
            }
            final ShoppingCarListModel model = items.get(position);
            if (model == null) {
                // For a null model only the divider line is hidden.
                holder.lineView.setVisibility(View.GONE);
                return;
            }
            final List<ProductInfosBean> productInfos = model.getProductInfos();
            final SellerInfoBean sellerInfo = model.getSellerInfo();
            if (sellerInfo == null || ListUtil.isEmpty(productInfos)) {
                return;
            }
            holder.storeNameView.setText(sellerInfo.getRealEnterpriseName());
            // A forbidden seller always gets the gray overlay, a disabled checkbox and gray count
            // and money text. The overdue banner appears only when getShowOverDueTip is true.
            // Every other seller gets the normal colors and an enabled checkbox.
            if (sellerInfo.getForbid()) {
                if (sellerInfo.getShowOverDueTip()) {
                    holder.overDueLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.overDueLayout.setVisibility(View.GONE);
                }
                holder.overDueGrayView.setVisibility(View.VISIBLE);
                holder.checkImageView.setEnabled(false);
                holder.moneyLayout.setVisibility(View.VISIBLE);
                holder.goodsCountView.setTextColor(context.getResources().getColor(R.color._FF999999));
                holder.goodsMoneyView.setTextColor(context.getResources().getColor(R.color._FF999999));
            } else {
                holder.overDueLayout.setVisibility(View.GONE);
                holder.overDueGrayView.setVisibility(View.GONE);
                holder.moneyLayout.setVisibility(View.VISIBLE);
                holder.checkImageView.setEnabled(true);
                holder.goodsCountView.setTextColor(context.getResources().getColor(R.color._FF333333));
                holder.goodsMoneyView.setTextColor(context.getResources().getColor(R.color._FFEF1F1F));
            }
            // Left icon slot: the sized icon_ziying drawable when storeType is 1, otherwise null,
            // which clears it.
            Drawable myDrawable = null;
            if (sellerInfo.getStoreType() == 1) {
                myDrawable = ViewUtils.getSizedDrawable(holder.storeNameView, R.drawable.icon_ziying, 25, 14);
            }
            // cpaMember 1 or 2 picks the right-hand badge; any other value leaves the right slot
            // empty.
            if (sellerInfo.getCpaMember() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.qi_icon_1);
                // setCompoundDrawables draws with the drawable's existing bounds, so the 15dp
                // square must be set first or the badge would not appear.
                drawable.setBounds(0, 0, ScreenUtil.dip2px(15.0F), ScreenUtil.dip2px(15.0F));
                holder.storeNameView.setCompoundDrawables(myDrawable, null, drawable, null);
                holder.storeNameView.setCompoundDrawablePadding(ScreenUtil.dip2px(2.0F));
            } else if (sellerInfo.getCpaMember() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.qi_icon_2);
                drawable.setBounds(0, 0, ScreenUtil.dip2px(15.0F), ScreenUtil.dip2px(15.0F));
                holder.storeNameView.setCompoundDrawables(myDrawable, null, drawable, null);
                holder.storeNameView.setCompoundDrawablePadding(ScreenUtil.dip2px(2.0F));
            } else {
                holder.storeNameView.setCompoundDrawables(myDrawable, null, null, null);
            }
            // The contact tag is visible only when contact info exists; its click sends that
            // contact info in the chat request.
            if (TextUtils.isEmpty(sellerInfo.getContactInfo())) {
                holder.storeTagView.setVisibility(View.GONE);
            } else {
                holder.storeTagView.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind, replacing the one left by the previous item in
            // this recycled holder.
            holder.goodsSpuListView.setSkuChangeListener(new SkuChangeListener() {
                @Override
                public void onSkuChange(int scene, int status) {
                    refreshCartStatus(scene, status);
                }
            });
            holder.goodsSpuListView.bindData(productInfos, position, 0);
            // The store checkbox mirrors the status stored on the model.
            holder.checkImageView.setStatus(model.getStatus());
            updateTotal(productInfos, holder);
            // Listeners are rebound on every bind so they capture this item's model, seller and
            // position, not a previous occupant's.
            bindClickListeners(holder, model, sellerInfo, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners(MyViewHolder holder, ShoppingCarListModel model,
                                         SellerInfoBean sellerInfo, int position) {
        holder.checkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckClick(model, holder, position, v);
            }
        });
        holder.storeNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStoreNameClick(sellerInfo, v);
            }
        });
        holder.storeTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContactSellerClick(sellerInfo, v);
            }
        });
    }

    private void onStoreNameClick(SellerInfoBean sellerInfo, View v) {
        ModuleHandler.openSellerDetail(context, sellerInfo.getEnterpriseName(), sellerInfo.getXzhId(), null, null, null, null);
        TrackUtil.trackSensorsEventWithParam("shopping_cart", "店铺名点击", "shopcart_shopName1", sellerInfo.getStoreName());
    }

    /**
     * Passes the checkbox's current status unchanged; updateSelection ignores it when that status
     * is 2.
     */
    private void onCheckClick(ShoppingCarListModel model, MyViewHolder holder, int position, View v) {
        updateSelection(model.getProductInfos(), holder.checkImageView.getStatus(), position);
    }

    /**
     * The listener casts errMsg to String because both procedures call fail only with String
     * messages.
     */
    private void onContactSellerClick(SellerInfoBean sellerInfo, View v) {
        runChatProcedure(sellerInfo, new OnProcedureListener() {
            @Override
            public void onFail(Object errMsg) {
                ToastUtil.showToast((String) errMsg);
            }

            @Override
            public void onSuccess(Object object) {
                openChat((String) object);
            }
        });
        TrackUtil.trackSensorsEventWithParam("shopping_cart", "联系卖家点击", "shopcart_shopName2", sellerInfo.getStoreName());
    }

    /**
     * Only SKUs with status 1 that are not forbidden are counted. Each SKU adds buyNum to the
     * count, and its effective price converted by long2double, times buyNum, to the money.
     * Example: two selected SKUs converting to 10.0 with 3 bought and 5.5 with 2 bought give 共5件
     * and money 30.0 + 11.0 = 41.0. The parameter shadows the adapter's items field.
     */
    public final void updateTotal(List<ProductInfosBean> items, MyViewHolder holder) {
        long goodsCount = 0;
        double money = 0;
        for (ProductInfosBean item : items) {
            List<SkuCartListBean> skuCartList = item.getSkuCartList();
            if (ListUtil.isEmpty(skuCartList)) {
                continue;
            }
            for (SkuCartListBean sku : skuCartList) {
                if (sku.getStatus() != 1 || sku.isIsForbid()) {
                    continue;
                }
                goodsCount += sku.getBuyNum();
                long effectivePrice = getEffectivePrice(sku);
                double dPrice = PriceUtils.long2double(effectivePrice, sku.getCurrencyUnit());
                double itemMoney = PriceUtils.multiplyBy(dPrice, sku.getBuyNum());
                money = PriceUtils.add2(itemMoney, money);
            }
        }
        holder.goodsCountView.setText("共" + goodsCount + "件");
        holder.goodsMoneyView.setShowIcon(true);
        holder.goodsMoneyView.setText(PriceUtils.format2ReserveTwoPoint(money));

    }

    /**
     * Status 2 is treated as not selectable, so nothing changes.
     */
    public final void updateSelection(List<ProductInfosBean> item, int status, int position) {
        if (status == 2) {
            return;
        }
        int scene = 0;
        // 是否全部为场景4的商品
        boolean isScene4 = false;
        int size = 0;
        for (ProductInfosBean datum : item) {
            if (datum.getScene() == 4) {
                size++;
            }
        }
        // An empty list gives size 0 equal to item.size(), so isScene4 is true in that case too.
        if (size == item.size()) {
            isScene4 = true;
        }
        for (ProductInfosBean sku : item) {
            // The same status and isScene4 flag are applied to every product of this seller.
            ShoppingCarUtils.updateSkuStatus(sku, status, isScene4);
        }
        // The target scene comes from the fragment's static field: -1 or 0 map to 0, and any other
        // value maps to 4, for example 3 becomes 4. This overwrites the 0 assigned above.
        scene = ShoppingCarFragment.scene == -1 || ShoppingCarFragment.scene == 0 ? 0 : 4;
        refreshCartStatus(scene, status);
    }


    /**
     * 刷新购物车商品选中状态
     *
     * @param scene  目标状态，进目标状态后不能操作其他状态
     * @param status 刷新状态的目标值
     */
    public final void refreshCartStatus(int scene, int status) {
        // hasSelectedStatus is computed once, before any status is changed, so it reflects the
        // selection as it stood before this pass.
        List<ShoppingCarListModel> items = getItems();
        if (!ListUtil.isEmpty(items)) {
            boolean hasSelectedStatus = hasSelectedItem(items);
            for (ShoppingCarListModel item : items) {
                List<ProductInfosBean> productInfos = item.getProductInfos();
                if (ListUtil.isEmpty(productInfos)) {
                    continue;
                }
                for (ProductInfosBean productInfosBean : productInfos) {
                    // Forbidden products are skipped, so their SKUs keep their current status.
                    if (productInfosBean == null || productInfosBean.isForbid()) {
                        continue;
                    }
                    List<SkuCartListBean> skuCartList = productInfosBean.getSkuCartList();
                    if (ListUtil.isEmpty(skuCartList)) {
                        continue;
                    }
                    for (SkuCartListBean skuCartListBean : skuCartList) {
                        // Any SKU outside the target scene is forced to 2, even one that was
                        // selected with status 1.
                        if (skuCartListBean.getScene() != scene) {
                            skuCartListBean.setStatus(2);
                        }
                        // This runs after the graying above in the same iteration. Example: target
                        // scene 0, status 1 and nothing selected beforehand, then a scene-4 SKU is
                        // first set to 2 and at once reset to 0.
                        if (status == 1
                                && !hasSelectedStatus
                                && skuCartListBean.getStatus() == 2) {
                            // 没有已选商品时，恢复被置灰的商品为可选
                            skuCartListBean.setStatus(0);
                        }
                    }
                }
            }
        }
        // The event is posted even when there are no items, so subscribers are notified after
        // every call.
        final NotifyEvent notifyChange = new NotifyEvent();
        EventBus.getDefault().post(notifyChange);
    }

    /**
     * 是否存在已选商品
     */
    public final boolean hasSelectedItem(List<ShoppingCarListModel> items) {
        // Returns on the first SKU with status 1. Unlike refreshCartStatus, this does not skip
        // forbidden products. Null products and empty SKU lists are skipped.
        for (ShoppingCarListModel item : items) {
            if (ListUtil.isEmpty(item.getProductInfos())) {
                continue;
            }
            for (ProductInfosBean productInfosBean : item.getProductInfos()) {
                if (productInfosBean == null) {
                    continue;
                }
                List<SkuCartListBean> skuCartList = productInfosBean.getSkuCartList();
                if (ListUtil.isEmpty(skuCartList)) {
                    continue;
                }
                for (SkuCartListBean skuCartListBean : skuCartList) {
                    if (skuCartListBean.getStatus() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取sku的有效价格
     */
    public final long getEffectivePrice(SkuCartListBean skuCartListBean) {
        List<PriceListBean> priceList = skuCartListBean.getPriceList();
        // A quotation mode other than 1, or an empty tier list, falls back to the SKU's own sale
        // price.
        if (skuCartListBean.getQuotationMode() != 1 || ListUtil.isEmpty(priceList)) {
            return skuCartListBean.getSalePrice();
        }
        // 阶梯价
        for (int i = priceList.size() - 1; i >= 0; i--) {
            PriceListBean priceListBean = priceList.get(i);
            if (skuCartListBean.getBuyNum() >= priceListBean.getMinValue() || i == 0) {
                return priceListBean.getSalePrice();
            }
        }
        // For a non-empty list this is not reached, because index 0 always returns inside the
        // loop.
        return skuCartListBean.getSalePrice();
    }

    /**
     * 获取聊天token
     */
    public final void runChatProcedure(SellerInfoBean sellerInfo, OnProcedureListener onProcedureListener) {
        // The order matters. GetChatTokenProcedure treats its execute argument as the ABDR token,
        // so it is added after GetABDRToken. setData shares sellerInfo, which the second step
        // reads back through getData.
        ProcedureManger procedureManger = new ProcedureManger();
        procedureManger.setData(sellerInfo);
        procedureManger.addProcedure(new GetABDRToken());
        procedureManger.addProcedure(new GetChatTokenProcedure());
        procedureManger.setListener(onProcedureListener);
        procedureManger.start();
    }

    /**
     * Ignores its input. It completes with the token from requestAbdr, or fails with the request's
     * error message.
     */
    public class GetABDRToken extends Procedure {

        @Override
        public void execute(Object obj) {
            abdrRequest.requestAbdr(new NetworkRequestCallBack<String>() {
                @Override
                public void onFailure(String errMsg) {
                    GetABDRToken.this.fail(errMsg);
                }

                @Override
                public void onSuccess(final String token) {
                    GetABDRToken.this.complete(token);
                }
            });
        }
    }

    public class GetChatTokenProcedure extends Procedure {
        @Override
        public void execute(Object obj) {
            String ABDRToken = (String) obj;
            // A missing token ends the chain with 服务异常 before any chat request is sent.
            if (TextUtils.isEmpty(ABDRToken)) {
                fail("服务异常");
                return;
            }
            SellerInfoBean sellerInfoBean = (SellerInfoBean) getData();
            // cpaMember is sent as its decimal string, together with the seller's xzhId and
            // contact info.
            sellerRequest.requestChat(ABDRToken,
                    sellerInfoBean.getCpaMember() + "", sellerInfoBean.getXzhId(),
                    sellerInfoBean.getContactInfo(), new NetworkRequestCallBack<SellerDetailChatModel>() {
                        @Override
                        public void onFailure(String errMsg) {
                            GetChatTokenProcedure.this.fail(errMsg);
                        }

                        @Override
                        public void onSuccess(SellerDetailChatModel chatModel) {
                            // A successful response with a null body still counts as failure, so
                            // onSuccess is never called without a model.
                            if (chatModel == null) {
                                GetChatTokenProcedure.this.fail("服务异常");
                                return;
                            }
                            GetChatTokenProcedure.this.complete(chatModel.getToken());
                        }
                    });
        }
    }

    /**
     * 开始聊天
     */
    public final void openChat(String chatToken) {
        // Routes to the native module path /communicate/detail, with the chat token as the only
        // parameter.
        WebViewRouter webViewRouter = new WebViewRouter();
        WebRouterModel webRouterModel = new WebRouterModel();
        webRouterModel.setNaModule("/communicate/detail");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", chatToken);
        webRouterModel.setParamsMap(hashMap);
        webViewRouter.route(context, webRouterModel);
    }

    /**
     * Looks up all row views once when the holder is created, so bindItem only reads these fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public GoodsSpuListView goodsSpuListView;
        public View lineView;
        public CheckImageView checkImageView;
        public TextView storeNameView;
        public TextView storeTagView;
        public ConstraintLayout overDueLayout;
        public View overDueGrayView;
        public ConstraintLayout moneyLayout;
        public YuanTextView goodsMoneyView;
        public TextView goodsCountView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsSpuListView = itemView.findViewById(R.id.store_list_view);
            lineView = itemView.findViewById(com.baidu.poly.R.id.line);
            checkImageView = itemView.findViewById(R.id.store_ck);
            storeNameView = itemView.findViewById(R.id.store_name);
            storeTagView = itemView.findViewById(R.id.store_tag_im);
            overDueLayout = itemView.findViewById(R.id.over_due_layout);
            overDueGrayView = itemView.findViewById(R.id.over_due_gray_view);
            moneyLayout = itemView.findViewById(R.id.money_layout);
            goodsMoneyView = itemView.findViewById(R.id.goods_money);
            goodsCountView = itemView.findViewById(R.id.goods_count);
        }
    }

}
