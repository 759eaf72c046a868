/*
 * Fills a refund-detail card from a RefundDetailModel and wires its buttons. setData hides the
 * card when the model or its refund order detail is null; otherwise it fills the seller header,
 * then the first refunded SKU, then the order and refund fields. Every fill step writes into the
 * view fields that init looks up from the layout that getLayoutId names. The click handlers set
 * here open the seller page or the goods page, copy the order id, start a chat, or show a
 * call-confirmation dialog. The chat and call handlers read the seller info from the model when
 * tapped, not when bound.
 */
package com.baidu.newbridge.trade.refund.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.module.ChatOpenManger;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.trade.address.dialog.TradeDialog;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.trade.order.view.YuanTextView;
import com.baidu.newbridge.trade.refund.model.RefundDetailModel;
import com.baidu.newbridge.trade.refund.model.RefundOrderDetailModel;
import com.baidu.newbridge.trade.refund.model.RefundReasonModel;
import com.baidu.newbridge.trade.refund.model.RefundSkuModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.List;
import java.util.Map;

public class RefundHandleOrderView extends BaseView implements KeepAttr {

    /**
     * View references assigned once in init and written by the set* methods, which use them
     * without null checks.
     */
    private TextView name;
    private ImageView member;
    private CornerImageView goodsImage;
    private TextView goodsName;
    private TextView goodsDesc;
    private YuanTextView goodsValue;
    private YuanTextView buyNumber;
    private TextView tuiHuo;
    private TextView goodsState;
    private YuanTextView allMoney;
    private TextView time;
    private TextView reason;
    private TextView reasonDetail;
    private TextView orderId;
    private TextView copy;
    private LinearLayout chat;
    private LinearLayout call;
    private TextView yunfeiT;
    private View goodsInfo;
    private YuanTextView goodsMoney;

    public RefundHandleOrderView(@NonNull Context context) {
        super(context);
    }

    public RefundHandleOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundHandleOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up the display text for a refund reason code. The model keeps one map for signed == 0
     * and another for any other signed value, keyed by the code's decimal string; so signed 1 with
     * key 3 reads getMap1().get("3"). Returns null when the model or the chosen map is null or the
     * key is absent, which leaves the reason TextView empty.
     */
    private String getReason(RefundReasonModel refundReasonModel, int signed, int key) {
        if (refundReasonModel == null) {
            return null;
        }
        Map<String, String> map = signed == 0 ? refundReasonModel.getMap0() : refundReasonModel.getMap1();
        if (map == null) {
            return null;
        }
        return map.get(String.valueOf(key));
    }

    @Override
    public int getLayoutId(Context context) {
        // Layout whose ids init resolves; each id looked up there must exist in it.
        return R.layout.view_refund_handle_goods_info;
    }

    @Override
    public void init(Context context) {
        name = findViewById(R.id.name);
        member = findViewById(R.id.member);
        goodsImage = findViewById(R.id.goods_image);
        goodsName = findViewById(R.id.goods_name);
        goodsDesc = findViewById(R.id.goods_desc);
        goodsValue = findViewById(R.id.goods_value);
        buyNumber = findViewById(R.id.buy_number);
        allMoney = findViewById(R.id.all_money);
        tuiHuo = findViewById(R.id.tui_huo);
        goodsState = findViewById(R.id.goods_state);
        time = findViewById(R.id.time);
        reason = findViewById(R.id.reason);
        reasonDetail = findViewById(R.id.reason_detail);
        orderId = findViewById(R.id.order_id);
        copy = findViewById(R.id.copy);
        chat = findViewById(R.id.chat);
        call = findViewById(R.id.call);
        yunfeiT = findViewById(R.id.yunfei_t);
        goodsInfo = findViewById(R.id.goods_info);
        goodsMoney = findViewById(R.id.goods_money);
    }

    /**
     * The early return hides the whole card, so passing null clears it. Null seller info is
     * skipped by setSellerInfo, and an empty refund SKU list leaves the goods block as it was.
     */
    public void setData(RefundDetailModel data) {
        if (data == null || data.getRefundOrderDetail() == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setSellerInfo(data.getSellerInfo());
        setGoodsInfo(data.getRefundOrderDetail().getSkuInfos(), data.getOrderDetail().getSkus());
        setOrderInfo(data, data.getOrderDetail());
    }

    /**
     * Null seller info leaves the header untouched, including any name click listener from an
     * earlier bind.
     */
    private void setSellerInfo(final OrderSellerInfoModel sellerInfoModel) {
        if(sellerInfoModel != null){
            name.setText(sellerInfoModel.getRealEnterpriseName());

            // 自营标识
            if (sellerInfoModel.getStoreType() == 1) {
                // Store type 1 adds the icon at 25 by 14; every other type clears the compound
                // drawables, so rebinding with a different seller drops an earlier icon.
                ViewUtils.setTextDrawable(name, R.drawable.icon_ziying, 25, 14);
            } else {
                name.setCompoundDrawables(null, null, null, null);
            }

            // The member value is parsed to a double and compared with 1 and 2, so "1" and "1.0"
            // both show qi_icon_1; any other value hides the badge.
            if (NumberUtils.toDouble(sellerInfoModel.getCpaMember()) == 1) {
                member.setImageResource(R.drawable.qi_icon_1);
                member.setVisibility(View.VISIBLE);
            } else if (NumberUtils.toDouble(sellerInfoModel.getCpaMember()) == 2) {
                member.setImageResource(R.drawable.qi_icon_2);
                member.setVisibility(View.VISIBLE);
            } else {
                member.setVisibility(View.GONE);
            }

            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the captured seller, so the click opens the page of the seller bound
                    // last; xzhId is passed as its decimal string.
                    ModuleHandler.openSellerDetail(getContext(), sellerInfoModel.getEnterpriseName(), String.valueOf(sellerInfoModel.getXzhId()), null, null, null, null);
                }
            });
        }
    }

    private void setGoodsInfo(List<RefundSkuModel> skus, final List<OrderSkusModel> orderSkus) {
        if (ListUtil.isEmpty(skus)) {
            return;
        }
        // Only the first refunded SKU is shown, even when the refund covers several.
        final RefundSkuModel sku = skus.get(0);
        goodsImage.setImageURI(sku.getProductImage());
        goodsName.setText(sku.getProductName());
        // An empty or null SKU description falls back to the fixed label.
        goodsDesc.setText(TextUtils.isEmpty(sku.getSkuDesc()) ? "默认" : sku.getSkuDesc());
        // goodsValue shows unit price times refund count; e.g. actual price 12.5 and refund number
        // 2 give 25.0, formatted by PriceUtils, while buyNumber shows the formatted 12.5 followed
        // by " x 2".
        goodsValue.setText(PriceUtils.double2FormatPrice(sku.getActualPrice() * sku.getRefundNum(), 0));
        buyNumber.setText(PriceUtils.double2FormatPrice(sku.getActualPrice(), 0) + " x " + sku.getRefundNum());

        // orderSkus is checked at click time, and the tap does nothing when ListUtil reports it
        // empty. Otherwise the product URL of the first order SKU is opened, with the refund SKU's
        // image and name passed along as GoodsDetailData.
        goodsInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isEmpty(orderSkus)) {
                    return;
                }
                GoodsDetailData goodsDetailData = new GoodsDetailData();
                goodsDetailData.setImgUrl(sku.getProductImage());
                goodsDetailData.setTitle(sku.getProductName());
                ModuleHandler.openGoodsDetailUrl(getContext(), orderSkus.get(0).getProductUrl(), goodsDetailData, null);
            }
        });
    }

    private void setOrderInfo(RefundDetailModel data, OrderDetailModel orderDetail) {
        RefundOrderDetailModel orderDetailModel = data.getRefundOrderDetail();
        allMoney.setText(orderDetail.getPayAmount());
        // refundType 1 gets the refund-only label; every other value gets the return-and-refund
        // label.
        if (orderDetailModel.getRefundType() == 1) {
            tuiHuo.setText("仅退款");
        } else {
            tuiHuo.setText("退货退款");
        }
        // signed 0 gets the not-received text and any other value the received text; the same
        // signed value also picks which reason map getReason reads below.
        if (orderDetailModel.getSigned() == 0) {
            goodsState.setText("未收到货品");
        } else {
            goodsState.setText("已收到货品");
        }
        // The freight-inclusive label is used only when the order status matches
        // Order.TO_BE_DELIVERED.
        if (data.getOrderDetail() != null && Order.TO_BE_DELIVERED.isState(data.getOrderDetail().getOrderStatus())) {
            yunfeiT.setText("实付金额（含运费）");
        } else {
            yunfeiT.setText("实付金额");
        }
        goodsMoney.setText(orderDetailModel.getRefundAmount());
        time.setText(DateUtil.formatMillis(orderDetailModel.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
        reason.setText(getReason(data.getRefundReasonMap(), orderDetailModel.getSigned(), orderDetailModel.getRefundReason()));
        reasonDetail.setText(orderDetailModel.getRefundDesc());
        orderId.setText(String.valueOf(orderDetailModel.getOrderId()));
        // Copies the same decimal order id that orderId displays, then confirms with a toast and
        // records a tracking event.
        copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtil.copyToClipboard(getContext(), String.valueOf(orderDetailModel.getOrderId()));
                ToastUtil.showToast("复制成功");
                TrackUtil.trackSensorsEvent("refund_detail","订单号复制点击");
            }
        });

        // The seller is fetched from data on each tap, and with no seller the tap is ignored and
        // not tracked. With an empty contact a toast says chat is unavailable; otherwise
        // ChatOpenManger opens a chat using the member value, the xzhId string and the contact
        // info. The tracking event fires in both of those cases.
        chat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSellerInfoModel sellerInfoModel = data.getSellerInfo();
                if (sellerInfoModel == null) {
                    return;
                }

                if (TextUtils.isEmpty(sellerInfoModel.getContactInfo())) {
                    ToastUtil.showToast("该商家暂不支持在线沟通，请选择其他联系方式");
                } else {
                    ChatOpenManger chatHandler = new ChatOpenManger();
                    chatHandler.startChat(getContext(), sellerInfoModel.getCpaMember(), String.valueOf(sellerInfoModel.getXzhId()), sellerInfoModel.getContactInfo(), null);
                }
                TrackUtil.trackSensorsEvent("refund_detail","联系卖家单击");
            }
        });

        // Works like the chat handler but for phone numbers. An empty number shows a toast;
        // otherwise a TradeDialog asks for confirmation with the number shown at 10sp in #333333.
        // The outer tap event is tracked whether or not a number exists, and each dialog button
        // adds its own event.
        call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the confirm listener below can read the number.
                final OrderSellerInfoModel sellerInfoModel = data.getSellerInfo();
                if (sellerInfoModel == null) {
                    return;
                }
                if (TextUtils.isEmpty(sellerInfoModel.getPhoneNumber())) {
                    ToastUtil.showToast("该商家暂不支持电话沟通，请选择其他联系方式");
                } else {
                    TradeDialog dialog = new TradeDialog(getContext());
                    dialog.setTitleText("即将进行通话");
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append("请您确认是否跟 ");
                    spannableStringBuilder.append(SpanStringUtils.getSizeColorSpan(sellerInfoModel.getPhoneNumber(), ScreenUtil.sp2px(getContext(), 10f), "#333333"));
                    spannableStringBuilder.append(" 进行通话");
                    dialog.setSpannableMessage(spannableStringBuilder);
                    if (!TextUtils.isEmpty(sellerInfoModel.getPhoneNumber())) {
                        dialog.setConfirmText("确认");
                    }
                    dialog.setCancelText("取消");
                    dialog.setCancelListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrackUtil.trackSensorsEvent("refund_detail","拨打电话弹窗-取消按钮点击");
                        }
                    });
                    // Only the confirm button dials through CallUtils; cancel just records its
                    // event.
                    dialog.setConfirmListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CallUtils.callPhone(getContext(), sellerInfoModel.getPhoneNumber());
                            TrackUtil.trackSensorsEvent("refund_detail","拨打电话弹窗-确认按钮点击");
                        }
                    });
                    dialog.show();
                }
                TrackUtil.trackSensorsEvent("refund_detail","拨打电话点击");
            }
        });
    }
}
