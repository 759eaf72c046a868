/*
 * Renders the order-info block of an order detail screen: the order number with a copy action, a
 * collapsible list of timestamp rows, a complaint lookup, and entry points to chat with or call
 * the seller. setData is the entry point. It clears moreInfoLayout and refills it through
 * addInfoRow, then updateMoreButton decides whether the expander shows. It also binds the chat and
 * call listeners to the seller model passed in. Each row keeps its measured height as its view
 * tag, and animateMoreInfo sums those tags to get the expanded height. The orderId saved by
 * setData is the key that the complaint request sends and then reads back from the response.
 */
package com.baidu.newbridge.trade.order.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.anim.AnimationUtils;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.module.ChatOpenManger;
import com.baidu.newbridge.trade.address.dialog.TradeDialog;
import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.trade.order.model.TouShuDataModel;
import com.baidu.newbridge.trade.order.model.TouShuModel;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.trade.order.utils.OrderUtils;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

public class OrderDetailOrderInfoView extends BaseView {

    public TextView orderNumView, moreButton, labelView;
    public ImageView touShuView;
    public LinearLayout moreInfoLayout, chatLayout, callLayout;
    /**
     * Set only in setData and stays 0 until then; requestTouShu uses it both as the request
     * argument and, as a string, as the key into the response map.
     */
    public long orderId;

    public OrderDetailOrderInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailOrderInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_order_dertail_order_info;
    }

    /**
     * Listeners bound here live for the view's lifetime; the copy action reads orderNumView's text
     * at click time, so it always copies whatever setData last displayed.
     */
    @Override
    public void init(final Context context) {
        orderNumView = findViewById(R.id.order_num);
        moreButton = findViewById(R.id.more);
        touShuView = findViewById(R.id.tou_shu);
        moreInfoLayout = findViewById(R.id.more_info);
        chatLayout = findViewById(R.id.chat);
        callLayout = findViewById(R.id.call);
        labelView = findViewById(androidx.media.R.id.text2);
        findViewById(R.id.order_num_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copyOrderNum(context, v);
            }
        });
        touShuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTouShu(v);
            }
        });

    }

    /**
     * With no rows the whole block is hidden. Otherwise it starts collapsed at 1 pixel, the same
     * value animateMoreInfo uses as its closed target, and the toggle is wired to the button.
     */
    public final void updateMoreButton() {
        if (moreInfoLayout.getChildCount() <= 0) {
            moreInfoLayout.setVisibility(GONE);
            return;
        }
        moreInfoLayout.setVisibility(VISIBLE);
        moreInfoLayout.getLayoutParams().height = 1;
        moreInfoLayout.requestLayout();
        moreButton.setVisibility(VISIBLE);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMore(v);
            }
        });

    }

    /**
     * A non-positive timestamp, such as an unset date of 0, adds no row. The height is measured
     * before the row is attached and stored as an Integer tag; animateMoreInfo casts every child's
     * tag to int, so each child of moreInfoLayout must be added through this method.
     */
    public final void addInfoRow(String name, long createDate) {
        if (createDate <= 0) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setTextSize(11);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setText(name + DateUtil.formatMillis(createDate, "yyyy-MM-dd HH:mm:ss"));
        textView.setPadding(0, ScreenUtil.dp2px(8), 0, 0);
        int height = ViewUtils.measureHeight(textView);
        textView.setTag(height);
        moreInfoLayout.addView(textView);
    }

    /**
     * Animates from the current layout height, so a toggle during a running animation continues
     * from where it is. Opening targets the sum of the row tags; for example, three rows measured
     * at 40, 40 and 40 px give 120. Closing targets 1.
     */
    public final void animateMoreInfo(boolean open) {
        int fromHeight = moreInfoLayout.getLayoutParams().height;
        int height = 0;
        if (open) {
            for (int i = 0; i < moreInfoLayout.getChildCount(); i++) {
                int childHeight = (int) moreInfoLayout.getChildAt(i).getTag();
                height += childHeight;
            }
        } else {
            height = 1;
        }
        AnimationUtils.animateExpand(moreInfoLayout, fromHeight, height, null);
    }

    /**
     * May be called repeatedly: removeAllViews runs before the rows are added, so rows are not
     * duplicated, and the click listeners are replaced so they capture the latest sellerInfoModel.
     * That model may be null; both handlers check for it.
     */
    public void setData(OrderDetailModel model, OrderSellerInfoModel sellerInfoModel) {
        orderId = model.getOrderId();
        orderNumView.setText(String.valueOf(model.getOrderId()));
        moreInfoLayout.removeAllViews();
        addInfoRow("订单提交时间：", model.getCreateDate());
        addInfoRow("订单支付时间：", model.getPayDate());
        addInfoRow("订单发货时间：", model.getConsignDate());
        addInfoRow("订单成交时间：", model.getConfirmDate());
        addInfoRow("订单关闭时间：", model.getCancelDate());
        updateMoreButton();
        // The label column is sized to the measured width of the submit-time label text, which is
        // the same string OrderDetailSellerInfoView measures, so label columns line up across both
        // blocks.
        labelView.getLayoutParams().width = OrderUtils.measureTextWidth("订单提交时间：");
        labelView.requestLayout();
        chatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                contactSeller(sellerInfoModel, v);
            }
        });
        callLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog(sellerInfoModel, v);
            }
        });
        // mutate() gives this view its own drawable, so the grey color filter does not tint other
        // users of the same resource. Explicit bounds are needed because setCompoundDrawables
        // draws with the bounds as given.
        Drawable drawable = getResources().getDrawable(R.drawable.img_order_detail_order_info_more_arrow).mutate();
        drawable.setBounds(0, 0, ScreenUtil.dp2px(12), ScreenUtil.dp2px(12));
        drawable.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_ATOP);
        moreButton.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The button's selected flag is the open/closed state; it is flipped first so the label, the
     * tracking event and the animation direction all follow the new state.
     */
    private void toggleMore(View v) {
        moreButton.setSelected(!moreButton.isSelected());
        if (moreButton.isSelected()) {
            moreButton.setText("收起");
            TrackUtil.trackSensorsEvent("order_detail", "查看更多点击");
        } else {
            moreButton.setText("查看更多");
            TrackUtil.trackSensorsEvent("order_detail", "收起按钮点击");
        }
        animateMoreInfo(moreButton.isSelected());
    }

    private void copyOrderNum(Context context, View v) {
        StringUtil.copyToClipboard(context, orderNumView.getText().toString());
        ToastUtil.showToast("复制成功");
        TrackUtil.trackSensorsEvent("order_detail", "订单编号复制点击");
    }

    /**
     * Assumes the hosting context is a BaseFragActivity, since the cast fails otherwise. A missing
     * entry leads to a toast, an empty detail URL shows the server's description as a toast, and a
     * non-empty URL asks for confirmation before opening it.
     */
    private void requestTouShu(final View view) {
        ((BaseFragActivity) getContext()).showLoading(null);
        new OrderRequest(getContext()).queryComplaint(orderId, new NetworkRequestCallBack<TouShuModel>() {
            @Override
            public void onSuccess(TouShuModel touShuModel) {
                ((BaseFragActivity) OrderDetailOrderInfoView.this.getContext()).dismissAlertDialog();
                // The response is a map keyed by the order id as a string, for example "12345" for
                // orderId 12345.
                if (touShuModel != null && touShuModel.containsKey(String.valueOf(orderId))) {
                    final TouShuDataModel data = touShuModel.get(String.valueOf(orderId));
                    if (TextUtils.isEmpty(data.getDetailurl())) {
                        ToastUtil.showToast(data.getDesc());
                    } else {
                        TradeDialog dialog = new TradeDialog(OrderDetailOrderInfoView.this.getContext());
                        dialog.setTitleText("提示");
                        dialog.setMessageText("请先与卖家协商及时申请售后，如双方未协商一致，您需要向平台投诉时，您可以申请投诉");
                        dialog.setCancelText("取消");
                        dialog.setConfirmText("确认");
                        dialog.setConfirmListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDetail(data, v);
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // A null response or a missing key goes through onError with -1, so it gets
                    // the same dismiss-and-toast handling as a network failure.
                    onError(-1, "服务异常");
                }
            }

            @Override
            public void onError(int i, String s) {
                ((BaseFragActivity) OrderDetailOrderInfoView.this.getContext()).dismissAlertDialog();
                ToastUtil.showToast(s);
            }
        });
    }

    private void openDetail(TouShuDataModel data, View v) {
        ClickUtils.openH5WithTitle(getContext(), data.getDetailurl(), "");
    }

    /**
     * Chat needs non-empty contact info. The xzh id is passed as a string together with the member
     * and contact info.
     */
    private void contactSeller(OrderSellerInfoModel model, View v) {
        if (model == null || TextUtils.isEmpty(model.getContactInfo())) {
            ToastUtil.showToast("该商家暂不支持在线沟通，请选择其他联系方式");
            return;
        }
        new ChatOpenManger().startChat(getContext(), model.getCpaMember(), String.valueOf(model.getXzhId()), model.getContactInfo(), null);
        TrackUtil.trackSensorsEvent("order_detail", "联系卖家点击");
    }

    /**
     * Returns with a toast when there is no phone number, so the confirm path that ends in
     * callSeller is only reachable with a number. The number is inserted as a size- and
     * color-spanned segment between two plain text pieces. The "拨打电话点击" event fires when the
     * dialog opens, while cancel and confirm track their own events.
     */
    private void showCallDialog(final OrderSellerInfoModel model, View v) {
        if (model == null || TextUtils.isEmpty(model.getPhoneNumber())) {
            ToastUtil.showToast("该商家暂不支持电话沟通，请选择其他联系方式");
            return;
        }
        TradeDialog dialog = new TradeDialog(getContext());
        dialog.setTitleText("即将进行通话");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请您确认是否跟 ");
        CharSequence number = SpanStringUtils.createSizeColorSpan(model.getPhoneNumber(), ScreenUtil.sp2px(getContext(), 10), "#333333");
        spannableStringBuilder.append(number);
        spannableStringBuilder.append(" 进行通话");
        dialog.setSpannableMessage(spannableStringBuilder);
        if(!TextUtils.isEmpty(model.getPhoneNumber())) {
            dialog.setConfirmText("确认");
        }
        dialog.setCancelText("取消");
        dialog.setCancelListener(view -> onCallCancelClick(view));
        dialog.setConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callSeller(model,v);
            }
        });
        dialog.show();
        TrackUtil.trackSensorsEvent("order_detail", "拨打电话点击");
    }

    public static void onCallCancelClick(View view) {
        TrackUtil.trackSensorsEvent("order_detail", "拨打电话弹窗-取消按钮点击");
    }

    /**
     * Reached only from the dialog's confirm button, after showCallDialog has checked that the
     * number is non-empty.
     */
    private void callSeller(OrderSellerInfoModel model, View v) {
        CallUtils.callPhone(getContext(), model.getPhoneNumber());
        TrackUtil.trackSensorsEvent("order_detail", "拨打电话弹窗-确认按钮点击");
    }
}
