/*
 * Builds the enquiry form from child field views, giving each field its filters, hint, cache tag
 * and default value in initView. While the user is not logged in, a full-size mask covers the form
 * and sends clicks to the login route. validateInput checks the fields in a fixed order and shows
 * a toast for the first problem it finds. getRequestData turns the field values into an
 * EnquiryData with a computed end date. refreshLoginState shows or hides the tip and the mask, and
 * setCache passes the cache flag on to the six cached child views.
 */
package com.baidu.newbridge.main.enquiry.view;

import android.content.Context;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.main.enquiry.api.EnquiryCommitParams;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Desc 询报价单组件
 */
public class EnquiryView extends FrameLayout {

    public TextView loginTipView;
    public EnquiryEditText goodsEdit;
    public EnquiryEditText goodsNumEdit;
    public EnquiryEditText contactEdit;
    public EnquiryEditText phoneEdit;
    public IdCodeView codeView;
    public SwitchButton otherSwitch;
    public SelectDialogView unitDialog;
    public SelectDialogView timeDialog;
    public Map<String, String> timeOptions;
    public boolean cacheEnabled = true;
    public View loginMask;

    public EnquiryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EnquiryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.enquiry_view_layout, this, true);
        // 蒙层，未登录用户点击，提示登陆
        loginMask = new View(context);
        // The mask is added after the layout is inflated, so it is the last child, sits above the
        // form and takes every click while it is visible.
        loginMask.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loginMask);
        loginMask.setOnClickListener(v -> onLoginMaskClick(context, v));

        goodsEdit = findViewById(R.id.edit_goods);
        goodsNumEdit = findViewById(R.id.edit_goods_num);
        contactEdit = findViewById(R.id.edit_contact);
        phoneEdit = findViewById(R.id.edit_phone);
        codeView = findViewById(R.id.code);
        otherSwitch = findViewById(R.id.other);
        unitDialog = findViewById(R.id.edit_goods_unit);
        timeDialog = findViewById(androidx.media.R.id.time);
        loginTipView = findViewById(R.id.no_login);
        // 商品名称
        goodsEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        goodsEdit.addLengthFilter(30, "商品名称最多录入30个字");
        // The flag is copied when the view is built; a later setCache call passes it on to the
        // child views.
        goodsEdit.setCache(cacheEnabled);
        goodsEdit.setCacheTag("goods");
        goodsEdit.setHint("请输入采购商品名称");
        goodsEdit.setCacheOrDefault(null);
        // 商品数量
        goodsNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Each typed chunk must consist of characters from this one-character class; the number
        // format itself is checked later in checkQuantity.
        goodsNumEdit.addRegexFilter("[0-9|\\.]", "请输入正确的商品数量");
        goodsNumEdit.setCache(cacheEnabled);
        goodsNumEdit.setCacheTag("goodsNum");
        goodsNumEdit.setCacheOrDefault("1");
        goodsNumEdit.setHint("请输入商品数量");
        // 联系人
        contactEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        contactEdit.addLengthFilter(10, "联系人最多录入10个字");
        contactEdit.setCache(cacheEnabled);
        contactEdit.setCacheTag("contact");
        contactEdit.setHint("请输入您的姓名");
        contactEdit.setCacheOrDefault(null);
        // 手机号
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.addLengthFilter(11, "请输入正确的手机号");
        // The length filter was added first, so the digit filter sees the insertion only after it
        // has been trimmed to 11 characters.
        phoneEdit.addRegexFilter("[0-9]", "请输入正确的手机号");
        phoneEdit.setCache(cacheEnabled);
        phoneEdit.setCacheTag("phone");
        phoneEdit.setHint("请输入您的手机号");
        phoneEdit.setCacheOrDefault(null);
        codeView.setPhone(phoneEdit);
        otherSwitch.setChecked(true);
        // 商品数量单位
        unitDialog.setData(new String[]{"件", "个", "台", "箱", "套", "米", "千克", "吨", "桶", "升", "平方米"});
        unitDialog.setCache(cacheEnabled);
        unitDialog.setCacheTag("unit");
        unitDialog.setCacheOrDefault("件");
        // 采购时间
        timeOptions = new LinkedHashMap<>();
        // Values are millisecond spans kept as strings, for example 3 days = 259200000; the 1000L
        // factor makes the final multiplication long, which the three-month value (7776000000)
        // needs.
        timeOptions.put("紧急采购（三天）", String.valueOf(3 * 24 * 60 * 60 * 1000L));
        timeOptions.put("临时采购（一周）", String.valueOf(7 * 24 * 60 * 60 * 1000L));
        timeOptions.put("正常采购（两周）", String.valueOf(14 * 24 * 60 * 60 * 1000L));
        timeOptions.put("生产采购（一个月）", String.valueOf(1 * 30 * 24 * 60 * 60 * 1000L));
        timeOptions.put("季度采购（三个月）", String.valueOf(3 * 30 * 24 * 60 * 60 * 1000L));
        // LinkedHashMap keeps insertion order, so the dialog lists the options from shortest to
        // longest span.
        timeDialog.setData(timeOptions.keySet().toArray(new String[]{}));
        timeDialog.setCache(cacheEnabled);
        timeDialog.setCacheTag("time");
        // This default must equal one of the keys above exactly, or getRequestData will not find a
        // span for it.
        timeDialog.setCacheOrDefault("正常采购（两周）");
        loginTipView.setOnClickListener(v -> onLoginClick(v));
        // The pieces are joined in order and only the middle part carries the theme color.
        setSpannedText(loginTipView, "您还没有登录哦，", highlightText("点此登录"), "即可询价");
        refreshLoginState();
    }

    public final SpannableString highlightText(String s) {
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                com.baidu.crm.customui.R.color.customer_theme_color)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @SensorsDataInstrumented
    private void onLoginClick(View view) {
        ModuleHandler.startLoginRoute(getContext(), null, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 未登录时点击蒙层跳转登录
     */
    @SensorsDataInstrumented
    public static void onLoginMaskClick(Context context, View view) {
        // Routes to login only while the login is invalid; the click is tracked either way.
        if (!AccountUtils.getInstance().isLoginValid()) {
            ModuleHandler.startLoginRoute(context, null, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stops at the first failing check, so only one toast shows, in the order name, quantity,
     * contact, phone, code.
     */
    public boolean validateInput() {
        if (!checkNotEmpty(goodsEdit, "请输入商品名称")) {
            return false;
        }
        if (!this.checkQuantity()) {
            return false;
        }
        if (!checkNotEmpty(contactEdit, "请输入联系人")) {
            return false;
        }
        if (!checkNotEmpty(phoneEdit, "请输入手机号")) {
            return false;
        }
        if (!checkNotEmpty(codeView.getEditCode(), "请输入验证码")) {
            return false;
        }
        return true;
    }

    /**
     * Accepts values above 0 and at most 9999999999, with at most three decimals: "0.5" and
     * "12.125" pass, while "05", ".5", "1." and "1.2345" are rejected.
     */
    public final boolean checkQuantity() {
        String quantityString = this.goodsNumEdit.getText();
        if (TextUtils.isEmpty(quantityString)) {
            ToastUtil.showToast("请输入商品数量");
            return false;
        } else {
            double quantityNum = NumberUtils.toDouble(quantityString);
            if (quantityNum <= 0.0 || quantityNum > 9999999999.0) {
                ToastUtil.showToast("请输入正确商品数量");
                return false;
            }

            // Rejects a leading zero unless it begins a decimal, for example "007".
            if (quantityString.startsWith("0") && !quantityString.startsWith("0.")) {
                ToastUtil.showToast("请输入正确商品数量");
                return false;
            }

            if (quantityString.contains(".")) {
                // split drops trailing empty strings, so "1." gives one part and fails the length
                // check, while "1.2.3" gives three parts.
                String[] qArray = quantityString.split("\\.");
                if (qArray.length != 2) {
                    ToastUtil.showToast("请输入正确商品数量");
                    return false;
                }

                // Catches input such as ".5", where the part before the dot is empty.
                if (TextUtils.isEmpty(qArray[0])) {
                    ToastUtil.showToast("请输入正确商品数量");
                    return false;
                }

                if (qArray[1].length() > 3) {
                    ToastUtil.showToast("请输入正确商品数量");
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean checkNotEmpty(EnquiryEditText editText, String tips) {
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtil.showToast(tips);
            return false;
        }
        return true;
    }

    public String getCode() {
        return codeView.getCode();
    }

    public String getEnquiryGoods() {
        return goodsEdit.getText();
    }

    public EnquiryEditText getGoodsEdit() {
        return goodsEdit;
    }

    public EnquiryCommitParams.EnquiryData getRequestData() {
        EnquiryCommitParams.EnquiryData data = new EnquiryCommitParams.EnquiryData();
        EnquiryCommitParams.EnquiryDataProducts product = new EnquiryCommitParams.EnquiryDataProducts();
        product.name = goodsEdit.getText();
        product.number = goodsNumEdit.getText();
        product.unit = unitDialog.getText();
        data.products.add(product);
        data.contact = contactEdit.getText();
        // An unknown or missing label gives null here, which falls back to 1209600000 ms, the
        // two-week span.
        String value = timeOptions.get(timeDialog.getText());
        if (TextUtils.isEmpty(value)) {
            value = "1209600000";
        }
        // The end date is the current time plus the span, for example the three-day option plus
        // 259200000 ms; only the day is sent, as yyyy-MM-dd.
        long endTime = System.currentTimeMillis() + NumberUtils.toLong(value);
        Date endDate = new Date(endTime);
        data.endDate = DateUtil.formatDate(endDate, "yyyy-MM-dd");
        data.phone = phoneEdit.getText();
        data.type = "all";
        data.allowDistribute = "1";
        return data;
    }

    public void resetInput() {
        goodsEdit.setText("");
        this.hideKeyboard();
        codeView.resetCaptcha();
    }

    public final void hideKeyboard() {
        try {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the goods field's window token to close the keyboard; any exception is printed
            // and ignored.
            manager.hideSoftInputFromWindow(goodsEdit.getEdit().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshLoginState() {
        // Returns early if the tip view has not been set yet.
        if (loginTipView == null) {
            return;
        }
        if (!AccountUtils.getInstance().isLoginValid()) {
            loginTipView.setVisibility(VISIBLE);
        } else {
            loginTipView.setVisibility(GONE);
        }
        if (!AccountUtils.getInstance().isLoginValid()) {
            loginMask.setVisibility(VISIBLE);
        } else {
            loginMask.setVisibility(GONE);
        }
        // Hides the goods cursor until the next touch on that field brings it back.
        goodsEdit.hideCursor();
    }

    public final void setSpannedText(TextView textView, CharSequence... chars) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (CharSequence textChar : chars) {
            builder.append(textChar);
        }
        textView.setText(builder);
    }

    /**
     * Updates the stored flag and passes it to every cached child view, so it takes effect after
     * construction as well.
     */
    public void setCache(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        goodsEdit.setCache(cacheEnabled);
        goodsNumEdit.setCache(cacheEnabled);
        contactEdit.setCache(cacheEnabled);
        phoneEdit.setCache(cacheEnabled);
        unitDialog.setCache(cacheEnabled);
        timeDialog.setCache(cacheEnabled);
    }

    public void setCodeOnEditorDownListener(OnEditorDownListener downListener) {
        // The verification code field switches to the Send keyboard action and calls the listener
        // when Send is pressed.
        codeView.getEditCode().setOnEditorDownListener(downListener);
    }

    public void setShowOther(boolean showOther) {
        if (showOther) {
            findViewById(R.id.other_layout).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.other_layout).setVisibility(GONE);
        }
    }
}
