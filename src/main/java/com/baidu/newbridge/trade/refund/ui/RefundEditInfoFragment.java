/*
 * Collects the details of a refund request and submits it, either as a new refund for the selected
 * sub-order or as an edit of an existing refund. The details are the goods state, the reason, a
 * description, the amount and freight, and proof images. intData binds the views and installs the
 * description, price and tracking listeners, then refreshView fills the form from the
 * RefundActivity's refund detail. The goods-state choice drives the reason options, and together
 * with the description it decides whether the commit button is enabled. onSubmitClick validates
 * the form and sends the request, and on success requestRefundDetail stores the new detail in the
 * activity and moves to the next step.
 */
package com.baidu.newbridge.trade.refund.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.EditUtils;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.trade.order.model.OrderSkusModel;
import com.baidu.newbridge.trade.refund.model.RefundAddModel;
import com.baidu.newbridge.trade.refund.model.RefundDetailModel;
import com.baidu.newbridge.trade.refund.model.RefundOrderDetailModel;
import com.baidu.newbridge.trade.refund.request.RefundRequest;
import com.baidu.newbridge.trade.refund.view.OnSelectViewShowListener;
import com.baidu.newbridge.trade.refund.view.SimpleSelectView;
import com.baidu.newbridge.trade.refund.view.upload.RefundUploadImgView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 申请退款 - 填写退款信息
 */
public class RefundEditInfoFragment extends BaseRefundFragment {
    /**
     * The money and freight fields stay disabled until their edit entry is tapped; their watchers
     * only act while a field is enabled.
     */
    public EditText moneyEdit, descEdit, freightEdit;
    public RefundUploadImgView uploadImgView;
    public TextView noticeText, moneyAllText, freightAllText, commitText;
    public View priceEditView, freightEditView;
    public SimpleSelectView goodsStateView, reasonSelectView;
    public ImageView cleanImage;
    public ScrollView scrollView;
    /**
     * Holds the last non-empty description, or null once the box is emptied; the description
     * watcher uses it to send the start-editing event only when the text goes from empty to
     * non-empty.
     */
    public String refundDesc;
    /**
     * Upper bounds for the two price fields, parsed from text in setMaxAmounts; until that runs
     * they keep Java's default of zero.
     */
    public double maxMoney, maxFreight;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_refund_edit_info;
    }

    @Override
    public void initFragment() {
        setTitleBarGone();
    }

    @Override
    public void intData() {
        // Binds the views used by the rest of the fragment; moneyEdit and freightEdit are bound
        // later, inside setupDescInput.
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        descEdit = (EditText) findViewById(com.baidu.crm.customui.R.id.edit);
        noticeText = (TextView) findViewById(R.id.notice);
        commitText = (TextView) findViewById(R.id.commit);
        cleanImage = (ImageView) findViewById(R.id.clean);
        moneyAllText = (TextView) findViewById(R.id.money_all);
        freightAllText = (TextView) findViewById(R.id.yunfei_all);
        priceEditView = findViewById(R.id.price_edit);
        freightEditView = findViewById(R.id.yunfei_edit);
        goodsStateView = (SimpleSelectView) findViewById(R.id.goods_state);
        reasonSelectView = (SimpleSelectView) findViewById(R.id.reason_select);
        uploadImgView = (RefundUploadImgView) findViewById(R.id.uploadImg);
        commitText.setOnClickListener(v -> onCommitClick(v));
        // 頁面點擊統計初始化
        goodsStateView.setOnSelectViewShowListener(new OnSelectViewShowListener() {
            @Override
            public void onShow() {
                TrackUtil.trackEvent("apply_refund", "货品情况选择");
            }

            @Override
            public void onCancel() {
                TrackUtil.trackEvent("apply_refund", "货品情况选择框-关闭按钮点击");
            }
        });
        reasonSelectView.setOnSelectViewShowListener(new OnSelectViewShowListener() {
            @Override
            public void onShow() {
                TrackUtil.trackEvent("apply_refund", "退款原因选择");
            }

            @Override
            public void onCancel() {
                TrackUtil.trackEvent("apply_refund", "退款原因选择框-关闭按钮点击");
            }
        });
        // refreshView runs last because it uses moneyEdit, freightEdit and the selector listeners
        // set up by the two calls before it.
        setupDescInput();
        setupReasonSelect();
        refreshView();
    }


    /**
     * 退款說明輸入框初始
     */
    public final void setupDescInput() {
        // Two filters: a 200-character length limit that also shows a toast, and a
        // special-character filter from EditUtils labelled with the field name.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(200) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // The toast only shows for a plain insertion (dstart == dend) into text that
                // already holds 200 characters; replacing a selection at the limit shows none. For
                // example, typing one more character into 200 characters shows the toast, and
                // LengthFilter then drops the character.
                if (dest.length() >= 200) {
                    if (dstart == dend) {
                        ToastUtil.showToast("最多录入200个字");
                    }
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };
        filters[1] = EditUtils.createSpecialCharFilter("退款说明");
        descEdit.clearFocus();
        descEdit.setFilters(filters);
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box deselects the clear icon and nulls refundDesc; any change,
                // empty or not, then recomputes the commit button state.
                if (TextUtils.isEmpty(s)) {
                    cleanImage.setSelected(false);
                    refundDesc = null;
                } else {
                    if (TextUtils.isEmpty(refundDesc)) {
                        TrackUtil.trackEvent("apply_refund", "退款说明开始编辑");
                    }
                    refundDesc = s.toString();
                    cleanImage.setSelected(true);
                }
                updateSubmitEnabled();
            }
        });
        // Clearing sets the text to null, which fires the watcher above, so refundDesc and the
        // button state are reset there.
        cleanImage.setOnClickListener(this::onCleanClick);
        moneyEdit = (EditText) findViewById(com.baidu.payment.R.id.money);
        freightEdit = (EditText) findViewById(R.id.yunfei);
        // 给金额加上人民币符号
        Drawable drawable = getResources().getDrawable(R.drawable.icon_yuan).mutate();
        drawable.setBounds(0, 0, ScreenUtil.dp2px(7.5f), ScreenUtil.dp2px(9.6f));
        moneyEdit.setCompoundDrawables(drawable, null, null, null);
        Drawable yunFeiDrawable = getResources().getDrawable(R.drawable.icon_yuan).mutate();
        yunFeiDrawable.setBounds(0, 0, ScreenUtil.dp2px(7.5f), ScreenUtil.dp2px(9.6f));
        freightEdit.setCompoundDrawables(yunFeiDrawable, null, null, null);
        // 金额与运费输入监听
        setupPriceWatchers();
    }

    /**
     * 配置金額框與運費框的輸入監聽，處理超過最大值的提示與格式化。
     */
    public final void setupPriceWatchers() {
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works only while the field is enabled, so refreshView's programmatic fills (done
                // while disabled) are neither clamped nor re-tipped.
                if (moneyEdit.isEnabled()) {
                    String moneyString = s.toString();
                    if (TextUtils.isEmpty(moneyString)) {
                        // An empty field returns early, so the bottom tip keeps its previous
                        // amount.
                        return;
                    }
                    double number = NumberUtils.toDouble(moneyString);
                    if (number < 0) {
                        ToastUtil.showWarningToast("输入格式不正确，请重新输入");
                        return;
                    }
                    // A value over the cap is replaced by the cap as formatted by PriceUtils.
                    // setText runs this watcher again, and that pass is not over the cap, so it
                    // only updates the tip. For example, with maxMoney 50 and 60 typed, the field
                    // becomes the formatted 50 and the toast shows "50.0" from the double's string
                    // form.
                    if (number > maxMoney) {
                        String money = PriceUtils.format2ReserveTwoPoint(maxMoney);
                        moneyEdit.setText(money);
                        try {
                            // The try/catch guards setSelection, which throws when the index falls
                            // outside the text.
                            moneyEdit.setSelection(money.length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtil.showWarningToast("退款金额不能超过" + maxMoney + "¥");
                    } else {
                        if (moneyString.contains(".")) {

                        }
                    }
                    // Recomputes the tip from the sum of both fields, not from this field alone.
                    updateRefundTip(null, true);
                }
            }
        });

        freightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as the money watcher, applied against maxFreight.
                if (freightEdit.isEnabled()) {
                    String moneyString = s.toString();
                    if (TextUtils.isEmpty(moneyString)) {
                        return;
                    }
                    double number = NumberUtils.toDouble(moneyString);
                    if (number < 0) {
                        ToastUtil.showWarningToast("输入格式不正确，请重新输入");
                        return;
                    }
                    if (number > maxFreight) {
                        String money = PriceUtils.format2ReserveTwoPoint(maxFreight);
                        freightEdit.setText(money);
                        try {
                            freightEdit.setSelection(money.length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtil.showWarningToast("退款运费不能超过" + maxFreight + "¥");
                    }
                    updateRefundTip(null, true);
                }
            }
        });
    }

    private void onCleanClick(View v) {
        descEdit.setText(null);
    }

    private void onCommitClick(View v) {
        onSubmitClick();
    }

    /**
     * Shows the cap labels and the edit entries and wires their taps; the fields themselves stay
     * disabled until tapped.
     */
    public final void showFreightFields() {
        moneyAllText.setVisibility(View.VISIBLE);
        priceEditView.setVisibility(View.VISIBLE);
        priceEditView.setOnClickListener(this::onMoneyEditClick);
        freightAllText.setVisibility(View.VISIBLE);
        freightEditView.setVisibility(View.VISIBLE);
        freightEditView.setOnClickListener(this::onFreightEditClick);
    }

    /**
     * Goods-state keys are "0" (not received) and "1" (received). Step 2 offers both, step 1 only
     * "1", and any other step only "0". LinkedHashMap keeps this display order, and the key later
     * picks the reason map.
     */
    public final void setupGoodsStateOptions(int refundStep) {
        goodsStateView.setDialogTitle("请选择货品情况");
        goodsStateView.setOnSimpleSelectListener(this::onGoodsStateSelected);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (refundStep == 2) {
            map.put("0", "未收到货品");
            map.put("1", "已收到货品");
        } else if (refundStep == 1) {
            map.put("1", "已收到货品");
        } else {
            map.put("0", "未收到货品");
        }
        goodsStateView.setData(map);
    }

    /**
     * 设置最大可退金额与运费，并显示可修改提示。
     */
    public final void setMaxAmounts(String maxPayAmount, String maxFreightAmount) {
        // The labels show the raw strings, while the watchers compare against the parsed doubles.
        maxMoney = NumberUtils.toDouble(maxPayAmount);
        maxFreight = NumberUtils.toDouble(maxFreightAmount);
        moneyAllText.setText("可修改，最多¥" + maxPayAmount);
        freightAllText.setText("可修改，最多¥" + maxFreightAmount);
    }

    /**
     * 更新页面底部提示金额（userInput 为 true 时使用输入框中的金额与运费之和）。
     */
    public final void updateRefundTip(String refundAmount, boolean userInput) {
        String tip = " 请仔细确认您的退款金额，一旦卖家同意该退款申请，";
        // When userInput is true, the refundAmount argument is ignored and replaced by the sum of
        // the two fields. For example, "12.3" and "5" give 17.3, shown as "17.3".
        if (userInput) {
            refundAmount = String.valueOf(
                    PriceUtils.add2(
                            NumberUtils.toDouble(moneyEdit.getText().toString()),
                            NumberUtils.toDouble(freightEdit.getText().toString()))
            );
        }
        tip += refundAmount + "元退款金额将原路退回您的付款账户";
        // The notice icon is placed into the tip as a 9dp span before it is shown.
        SpannableStringBuilder builder = SpanStringUtils.buildIconSpan(context, R.drawable.icon_notifce,
                ScreenUtil.dp2px(9.0f), ScreenUtil.dp2px(9.0f), tip);
        noticeText.setText(builder);
    }

    /**
     * 金额编辑框点击事件
     */
    private void onMoneyEditClick(View view) {
        // 可编辑
        moneyEdit.setEnabled(true);
        // 聚焦
        moneyEdit.requestFocus();
        // 显示键盘
        ViewUtils.showSoftInput(moneyEdit);
        // 輸入位置在尾部
        try {
            // Moves the caret to the end so typing appends; the try/catch guards setSelection
            // against an out-of-range index.
            moneyEdit.setSelection(moneyEdit.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 运费编辑框点击事件
     */
    private void onFreightEditClick(View view) {
        // 可编辑
        freightEdit.setEnabled(true);
        // 聚焦
        freightEdit.requestFocus();
        // 显示键盘
        ViewUtils.showSoftInput(freightEdit);
        // 輸入位置在尾部
        try {
            // Same caret handling as the money entry.
            freightEdit.setSelection(freightEdit.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {
        // Each time this step is shown, the form is rebuilt from the current activity state.
        refreshView();
    }

    @Override
    public void onLeave() {
        // Clears the selections, images and description when leaving; setting the description to
        // "" fires its watcher, which nulls refundDesc and disables commit. Amounts are not
        // cleared because refreshView refills them.
        goodsStateView.reset();
        reasonSelectView.reset();
        uploadImgView.clear();
        descEdit.setText("");
    }


    /**
     * 刷新页面内容。
     * 根据退款详情与当前选中的子订单/退款步骤，初始化货品状态、输入框、图片等信息。
     */
    public final void refreshView() {
        EditText et = moneyEdit;
        // onShow can reach here before intData has bound the views; moneyEdit is the last price
        // view bound, so null means the layout is not ready.
        if (et == null) {
            return;
        }
        // Disabled before any fill so the price watchers ignore the setText calls below.
        moneyEdit.setEnabled(false);
        freightEdit.setEnabled(false);
        RefundDetailModel refundDetail = ((RefundActivity) context).getRefundDetail();
        // Edit mode: the form is prefilled from the existing refund, and the amounts cannot be
        // changed.
        if (refundDetail != null && refundDetail.isEdit()) {
            // 如果有数据，填充数据，填充后不允许修改金额
            OrderDetailModel orderDetail = refundDetail.getOrderDetail();
            if (orderDetail == null) {
                context.onBackPressed();
                return;
            }
            RefundOrderDetailModel refundOrderDetail = refundDetail.getRefundOrderDetail();
            // An order still waiting for delivery allows only "not received". Otherwise refund
            // type 1 allows both options, and any other type allows only "received".
            if (Order.getOrderByState(orderDetail.getOrderStatus()) == Order.TO_BE_DELIVERED) {
                setupGoodsStateOptions(0);
            } else {
                if (refundOrderDetail.getRefundType() == 1) {
                    setupGoodsStateOptions(2);
                } else {
                    setupGoodsStateOptions(1);
                }
            }
            // Whatever the refund type, the statements after this choice hide the cap labels and
            // both edit entries and disable the entries, so no amount entry is visible in edit
            // mode.
            if (refundOrderDetail.getRefundType() == 2) {
                showFreightFields();
            } else {
                findViewById(R.id.price_edit).setVisibility(View.GONE);
                findViewById(R.id.yunfei_edit).setVisibility(View.GONE);
            }
            moneyAllText.setVisibility(View.GONE);
            freightAllText.setVisibility(View.GONE);
            // 隐藏金额与运费编辑入口
            priceEditView.setVisibility(View.GONE);
            freightEditView.setVisibility(View.GONE);
            priceEditView.setEnabled(false);
            freightEditView.setEnabled(false);
            // Signed state and reason are turned into strings to match the selectors' string keys.
            String signed = String.valueOf(refundOrderDetail.getSigned());
            goodsStateView.setDefaultData(signed);
            String reason = String.valueOf(refundOrderDetail.getRefundReason());
            reasonSelectView.setDefaultData(reason);
            // refundDesc is set before setText, so the watcher sees a non-empty previous value and
            // sends no start-editing event.
            refundDesc = refundOrderDetail.getRefundDesc();
            descEdit.setText(refundOrderDetail.getRefundDesc());
            // 填充金额
            fillAmounts(refundOrderDetail.getRefundPayAmount(),
                    refundOrderDetail.getRefundAmount(),
                    refundOrderDetail.getRefundFreightAmount());
            // 填充凭证图片
            uploadImgView.setDefaultImg(refundOrderDetail.getRefundImage());
            commitText.setText("确认修改申请");
            // The scroll is reset so each refill starts at the top of the form.
            scrollView.scrollTo(0, 0);
            return;
        }
        // New-refund mode works only from the selected sub-order; with none selected the page is
        // closed.
        OrderSkusModel skusModel = getSelectedSku();
        if (skusModel == null) {
            context.onBackPressed();
            return;
        }
        int refundStep = ((RefundActivity) context).getStep();
        setupGoodsStateOptions(refundStep);
        // The money field shows the payment amount, and the tip shows the sub-pay amount.
        String payAmount = PriceUtils.double2FormatPrice(skusModel.getPaymentAmount(), 0);
        String subPayAmount = PriceUtils.double2FormatPrice(skusModel.getSubPayAmount(), 0);
        String freightAmount = PriceUtils.double2FormatPrice(skusModel.getFreightAmount(), 0);
        fillAmounts(payAmount, subPayAmount, freightAmount);
        // Only step 1 exposes the editable amounts, capped at the payment amount and the freight.
        if (refundStep == 1) {
            showFreightFields();
            setMaxAmounts(payAmount, freightAmount);
        }
        commitText.setText("提交申请");
        scrollView.scrollTo(0, 0);
    }


    /**
     * 校验输入后提交退款申请或退款修改申请。
     */
    public final void onSubmitClick() {
        // 校验退款说明
        if (!checkDescValid()) {
            return;
        }
        // Without a refund detail the submit does nothing and shows no message.
        RefundDetailModel refundDetail = ((RefundActivity) context).getRefundDetail();
        if (refundDetail == null) {
            return;
        }
        // The submit-button tracking event is sent only for new refunds.
        if (refundDetail.isEdit()) {
            submitEdit(refundDetail);
        } else {
            submitRefund(refundDetail);
            TrackUtil.trackEvent("apply_refund", "提交申请按钮点击");
        }
        // 上传凭证上传图片数
        if (uploadImgView.getImgCount() > 0) {
            Map<Object, Object> params = new HashMap<>();
            params.put("refund_imgs", uploadImgView.getImgCount());
            TrackUtil.trackSensorsEventWithMap("apply_refund", "上传凭证上传图片数", params);
        }
    }

    /**
     * 提交退款修改申请
     */
    public final void submitEdit(RefundDetailModel refundDetail) {
        RefundOrderDetailModel orderDetailModel = refundDetail.getRefundOrderDetail();
        OrderDetailModel orderDetail = refundDetail.getOrderDetail();
        // Missing models return before the progress dialog is shown, so there is nothing to
        // dismiss.
        if (orderDetailModel == null || orderDetail == null) {
            return;
        }
        // The dialog stays up until requestRefundDetail finishes or the edit request fails.
        showDialog("");
        // The yuan sum is scaled to hundredths and rounded to the fen. For example 12.30 + 5.00
        // gives 1730. The raw field texts are sent alongside.
        double finalCount = PriceUtils.add2(
                NumberUtils.toDouble(moneyEdit.getText().toString()),
                NumberUtils.toDouble(freightEdit.getText().toString())) * 100.0;
        // Sends the order id, refund id, goods key, the rounded fen total, both raw field texts,
        // the reason key, the trimmed description and the images.
        new RefundRequest(context).editRefund(orderDetail.getOrderId(),
                orderDetailModel.getRefundId(),
                goodsStateView.getSelectKey(),
                Math.round(finalCount),
                moneyEdit.getText().toString(),
                freightEdit.getText().toString(),
                reasonSelectView.getSelectKey(),
                descEdit.getText().toString().trim(),
                uploadImgView.getData(),
                new NetworkRequestCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        RefundActivity activity = (RefundActivity) context;
                        // After an edit, the detail is fetched again with the refund aid, or the
                        // plain aid when the refund aid is empty (opened from the order).
                        requestRefundDetail("修改申请成功", TextUtils.isEmpty(activity.getRefundAid())
                                ? activity.getAid() : activity.getRefundAid());
                    }

                    @Override
                    public void onError(int errNo, String errMsg) {
                        // The failure only dismisses the dialog, and the form keeps its input.
                        dismissDialog();
                    }
                });
    }

    // 得到被選中的子訂單
    public final OrderSkusModel getSelectedSku() {
        // Returns the first sku marked as selected, or null when there is no detail, no skus or no
        // selected sku.
        RefundDetailModel refundDetail = getRefundActivity().getRefundDetail();
        if (refundDetail == null) {
            return null;
        }
        OrderDetailModel orderDetail = refundDetail.getOrderDetail();
        if (orderDetail == null || ListUtil.isEmpty(orderDetail.getSkus())) {
            return null;
        }
        for (OrderSkusModel model : orderDetail.getSkus()) {
            if (model.isSelect()) {
                return model;
            }
        }
        return null;
    }


    // 退款
    public final void submitRefund(RefundDetailModel refundDetail) {
        OrderSkusModel skusModel = getSelectedSku();
        OrderDetailModel orderDetail = refundDetail.getOrderDetail();
        // Like submitEdit, missing data returns before any dialog is shown.
        if (skusModel == null || orderDetail == null || orderDetail.getShop() == null) {
            return;
        }
        int refundStep = ((RefundActivity) context).getStep();
        showDialog(null);
        // The total is converted to fen the same way as in submitEdit.
        double finalCount = PriceUtils.add2(
                NumberUtils.toDouble(moneyEdit.getText().toString()),
                NumberUtils.toDouble(freightEdit.getText().toString())) * 100.0;
        new RefundRequest(context).addRefund(orderDetail.getOrderId(),
                orderDetail.getShop().getShopId(),
                skusModel.getSubOrderId(),
                goodsStateView.getSelectKey(),
                Math.round(finalCount),
                moneyEdit.getText().toString(),
                freightEdit.getText().toString(),
                reasonSelectView.getSelectKey(),
                descEdit.getText().toString().trim(),
                uploadImgView.getData(),
                refundStep != 1,
                new NetworkRequestCallBack<RefundAddModel>() {
                    @Override
                    public void onSuccess(RefundAddModel data) {
                        try {
                            // The new aid is read from the "aid" query parameter of the returned
                            // URL. A null response or URL throws inside the try, and the catch
                            // then dismisses the dialog.
                            Uri uri = Uri.parse(data.getUrl());
                            String aid = uri.getQueryParameter("aid");
                            requestRefundDetail("退款申请已提交成功", aid);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(int errNo, String errMsg) {
                        dismissDialog();
                    }
                });
    }

    /**
     * 校验退款说明输入
     */
    public final boolean checkDescValid() {
        String value = descEdit.getText().toString();
        // Needs at least 2 characters after trimming and at most 200 raw characters. For example,
        // " a " trims to one character and is rejected. Whitespace-only text can enable the
        // button, because updateSubmitEnabled only checks for non-empty text, but it fails here.
        if (TextUtils.isEmpty(value) || value.trim().length() < 2 || value.length() > 200) {
            ToastUtil.showToast("请输入2-200字的退款说明");
            return false;
        }
        return true;
    }

    /**
     * 货品情况选择回调：刷新退款原因选项，更新提交按钮状态并埋点。
     */
    private void onGoodsStateSelected(String key, String value, boolean isSelect) {
        // The reason options are reset before updateSubmitEnabled runs, so changing the goods
        // state clears the reason and disables commit until a new reason is picked.
        updateReasonOptions(key);
        updateSubmitEnabled();
        if (isSelect) {
            TrackUtil.trackEvent("apply_refund", "货品情况选择框-" + value + "点击");
        }
    }

    /**
     * 退款原因选择回调：更新提交按钮状态并埋点。
     */
    private void onReasonSelected(String key, String value, boolean isSelect) {
        updateSubmitEnabled();
        if (isSelect) {
            TrackUtil.trackEvent("apply_refund", "退款原因选择框-" + value + "点击");
        }
    }

    /**
     * 根据输入与选择状态，判断是否启用提交按钮。
     * 规则：货品状态、退款原因、退款说明均非空时才可提交。
     */
    public final void updateSubmitEnabled() {
        // The non-short-circuit & evaluates all three checks; commit is enabled only when the
        // goods key, the reason key and the description text are all non-empty.
        boolean selected = !TextUtils.isEmpty(goodsStateView.getSelectKey());
        selected = selected & !TextUtils.isEmpty(reasonSelectView.getSelectKey());
        selected = selected & !TextUtils.isEmpty(descEdit.getText());
        commitText.setEnabled(selected);
    }

    /**
     * 初始化退款原因选择框，在未选择货品状态前给出空数据提示文案。
     */
    public final void setupReasonSelect() {
        // Sets the toast text "please choose the goods state first" for the reason selector when
        // it has no data, and routes reason choices to onReasonSelected.
        reasonSelectView.setEmptyDataToast("请先选择货品情况");
        reasonSelectView.setOnSimpleSelectListener(this::onReasonSelected);
    }

    /**
     * 根据货品状态刷新退款原因可选项。
     * @param goodsStateKey 选择的货品状态 key
     */
    public final void updateReasonOptions(String goodsStateKey) {
        // Any earlier reason choice is reset, and when the detail or its reason map is missing the
        // selector gets null data.
        reasonSelectView.reset();
        if (getRefundDetail() == null || getRefundDetail().getRefundReasonMap() == null) {
            reasonSelectView.setData(null);
            return;
        }
        // Key "0" uses map0; any other key, null included, uses map1.
        if ("0".equals(goodsStateKey)) {
            reasonSelectView.setData(getRefundDetail().getRefundReasonMap().getMap0());
        } else {
            reasonSelectView.setData(getRefundDetail().getRefundReasonMap().getMap1());
        }
    }

    /**
     * 统一填充金额与运费显示，保持 UI 与底部提示一致。
     * @param subPayAmount  金额输入框显示的金额（文本）
     * @param payAmount     底部提示中的退款金额（文本）
     * @param freightAmount 运费（文本）
     */
    public final void fillAmounts(String subPayAmount, String payAmount, String freightAmount) {
        // The tip shows the given payAmount text rather than the field sum; callers fill the
        // fields while they are disabled, so the watchers do not overwrite it.
        moneyEdit.setText(subPayAmount);
        freightEdit.setText(freightAmount);
        updateRefundTip(payAmount, false);
    }


    /**
     * 拉取退款详情并跳转下一步。
     * @param msg 操作后的提示信息
     * @param aid 退款申请唯一标识
     */
    public final void requestRefundDetail(String msg, final String aid) {
        // On success the aid and detail are stored in the activity before goNextStep, so the next
        // step reads the new data. Null data goes through onError, and the dialog is dismissed on
        // every path.
        new RefundRequest(context).getRefundDetail(aid, new NetworkRequestCallBack<RefundDetailModel>() {
            @Override
            public void onSuccess(RefundDetailModel data) {
                if (data == null) {
                    onError(-1, "服务异常");
                } else {
                    RefundActivity activity = (RefundActivity) context;
                    activity.setRefundAid(aid);
                    activity.setRefundDetail(data);
                    goNextStep();
                    ToastUtil.showToast(msg);
                }
                dismissDialog();
            }

            @Override
            public void onError(int errNo, String errMsg) {
                dismissDialog();
            }
        });
    }
}
