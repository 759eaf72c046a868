/*
 * Shows an enquiry form with an image upload area and three fixed explanatory texts, and submits
 * it as a two-step procedure chain: fetch a CSRF token, then post the form JSON with that token
 * and the form's code. Submission starts from the commit button or the code field's editor action.
 * It first passes a login check, form and upload validation, and a five-minute duplicate check
 * against the last cached goods text. On success the goods text and time are cached, the form and
 * images are reset, and the success page opens in H5.
 */
package com.baidu.newbridge.main.enquiry;

import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.customui.R;
import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.base.BaseMainTabFragment;
import com.baidu.newbridge.main.enquiry.api.EnquiryCommitParams;
import com.baidu.newbridge.main.enquiry.api.EnquiryModel;
import com.baidu.newbridge.main.enquiry.api.EnquiryRequest;
import com.baidu.newbridge.main.enquiry.model.CacheEnquiryData;
import com.baidu.newbridge.main.enquiry.model.TokenModel;
import com.baidu.newbridge.main.enquiry.view.EnquiryView;
import com.baidu.newbridge.main.enquiry.view.UploadImgView;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * 询价单页面
 */
public class EnquiryFragment extends BaseMainTabFragment {

    @Override
    public int getLayoutResId() {
        return com.baidu.aipurchase.buyer.R.layout.fragment_enquiry;
    }

    @Override
    public void intData() {

    }

    /**
     * These view fields are assigned only in initFragment and are null before it runs.
     */
    public EnquiryView enquiryForm;
    public EnquiryRequest enquiryRequest;
    public TextView enquiryLabel;
    public TextView myEnquiryLabel;
    public TextView wechatLabel;
    public UploadImgView uploadImgView;

    @Override
    public String getLottieImagesPath() {
        return "lottie/lottie_bottom_bar_enquiry_images";
    }

    @Override
    public String getLottieJsonPath() {
        return "lottie/lottie_bottom_bar_enquiry.json";
    }

    @Override
    public void onTabSelected(MainActivity mainActivity) {
        super.onTabSelected(mainActivity);
        TrackUtil.trackEvent("app_40300", "inquiry_tab");
        applyTabStyle(mainActivity);
    }

    @Override
    public void onTabShow(MainActivity mainActivity) {
        super.onTabShow(mainActivity);
        // enquiryForm is null until initFragment has run, so the refresh is skipped before then.
        if (enquiryForm != null) {
            enquiryForm.refreshLoginState();
        }
    }

    @Override
    public void initFragment() {
        setTitleText("询价单");
        // 设置按钮无图标
        setLeftDrawable(null);
        uploadImgView = (UploadImgView) findViewById(com.baidu.aipurchase.buyer.R.id.uploadImg);
        enquiryForm = (EnquiryView) findViewById(com.baidu.aipurchase.buyer.R.id.enquiryForm);
        enquiryLabel = (TextView) findViewById(com.baidu.aipurchase.buyer.R.id.text_enquiry);
        myEnquiryLabel = (TextView) findViewById(com.baidu.aipurchase.buyer.R.id.text_myenquiry);
        wechatLabel = (TextView) findViewById(com.baidu.aipurchase.buyer.R.id.text_wechat);

        // setupTexts uses enquiryForm and the three labels, so it must run after the lookups
        // above.
        setupTexts();
        enquiryRequest = new EnquiryRequest(context);
        // 判断是否需要显示标题bar
        if (!getFragBooleanParam("INTENT_SHOW_TITLE", true)) {
            // With no such param the default true keeps the bar; EnquiryActivity passes false.
            setTitleBarGone();
        }
        // 默认软键盘是否显示
        if (getFragBooleanParam("INTENT_SHOW_SOFT_INPUT", false)) {
            // Only runs when the host asks for it; the goods field then gets the keyboard, focus
            // and cursor.
            EditText editText = enquiryForm.getGoodsEdit().getEdit();
            // 显示键盘
            ViewUtils.showSoftInput(editText);
            // 设置可获得焦点
            editText.setFocusable(true);
            // requestFocus only succeeds on a focusable view, so setFocusable must come before it.
            editText.requestFocus();
            // 可以显示光标设置光标
            editText.setCursorVisible(true);
        }
    }

    public final void setupTexts() {
        enquiryForm.setShowOther(false);
        // Each label is built from plain pieces around one highlighted piece.
        setStyledText(enquiryLabel, "全网询价是由汇商网推出，满足买家快速采购需求的功能。买家填写询价单，汇商网审核通过后用",
                highlightText("AI+人工"), "进行匹配，派发给经过审核的优质商家。");
        setStyledText(myEnquiryLabel, "请于电脑端访问汇商网平台，首页右上角点击", highlightText("“询单管理”"), "进行查看。");
        setStyledText(wechatLabel, "关注微信公众号", highlightText("“汇商网”"),"，提交注册信息，汇商网将信息与第三方合作伙伴（TP）" +
                "进行匹配。在与汇商网平台认证的TP签约完成后，由TP按照汇商网商品质量规范帮助商家发布商品信息。");

        findViewById(com.baidu.aipurchase.buyer.R.id.settled).setOnClickListener(v -> onSettledClick(v));
        findViewById(com.baidu.aipurchase.buyer.R.id.commit).setOnClickListener(v -> onCommitClick(v));

        // The code field's editor action submits just like the commit button, but without its
        // tracking events.
        enquiryForm.setCodeOnEditorDownListener(() -> checkLoginThenSubmit());
    }

    public final void setStyledText(TextView textView, CharSequence... args) {
        // Appending keeps the color span of each highlighted piece; plain Strings add uncolored
        // text.
        SpannableStringBuilder mText = new SpannableStringBuilder();
        for (CharSequence text : args) {
            mText.append(text);
        }
        textView.setText(mText);
    }

    public final SpannableString highlightText(String str) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources()
                .getColor(R.color.customer_theme_color));
        // The span covers the whole string. EXCLUSIVE_EXCLUSIVE keeps text appended next to it, as
        // setStyledText does, from taking the color.
        spannableString.setSpan(span, 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void onCommitClick(View view) {
        // Tracking fires on every click, even when login or validation stops the submission.
        checkLoginThenSubmit();
        TrackUtil.trackEvent("app_41000", "enquiry_commit");
        TrackUtil.trackSensorsEvent("enquiry_page", "提交按钮点击");
    }

    private void onSettledClick(View view) {
        String url = BridgeGatewayApi.getB2bHost() + "/m/feedback/v2?from=inquiry&ver=2&noheader=1";
        ClickUtils.openH5WithTitle(mActivity, url, "汇商网企业入驻");
        TrackUtil.trackEvent("app_41000", "enquiry_settled");
        TrackUtil.trackSensorsEvent("enquiry_page", "立即入驻点击");
    }

    public final void checkLoginThenSubmit() {
        // Without a valid login the login route opens and submission resumes in onLoginResult.
        if (!AccountUtils.getInstance().isLoginValid()) {
            ModuleHandler.startLoginRoute(mActivity, null,
                    (resultCode, intent) -> onLoginResult(resultCode, intent));
        } else {
            submitEnquiry();
        }
    }

    private void onLoginResult(int resultCode, Intent intent) {
        // resultCode is not used; only the login state after the route decides, so an abandoned
        // login submits nothing.
        if (!AccountUtils.getInstance().isLoginValid()) {
            return;
        }
        submitEnquiry();
    }

    /**
     * 拼凑请求数据
     */
    public final String buildRequestJson() {
        EnquiryCommitParams.EnquiryData enquiryData = enquiryForm.getRequestData();
        // appendixId is overwritten with the upload view's data, so the JSON carries the images
        // together with the form fields.
        enquiryData.appendixId = uploadImgView.getData();
        return GsonHelper.toJson(enquiryData);
    }

    public final void submitEnquiry() {
        // Checks run in order, and any failing one returns before a request is made or a dialog is
        // shown.
        if (!enquiryForm.validateInput()) {
            return;
        }
        if (!uploadImgView.isAllValid()) {
            return;
        }
        ProcedureManger m = new ProcedureManger();
        // Only the goods text from getEnquiryGoods is compared, not the other fields.
        if (!checkNotDuplicate(enquiryForm.getEnquiryGoods())) {
            return;
        }
        // Order matters: CommitProcedure casts its input to the TokenModel that RequestToken
        // completes with.
        m.addProcedure(new RequestToken());
        m.addProcedure(new CommitProcedure());
        m.setListener(new OnProcedureListener() {
            @Override
            public void onStart() {
                // The dialog is dismissed on both success and failure.
                showDialog(null);
            }

            @Override
            public void onSuccess(Object t) {
                dismissDialog();
                if (t instanceof EnquiryModel) {
                    // For inquiry id 123 this builds host +
                    // "/m/inquiry/success?inquiry_id=123&from=land_bar".
                    String url = BridgeGatewayApi.getB2bHost() + "/m/inquiry/success?inquiry_id=";
                    url = url + ((EnquiryModel) t).getInquiryId();
                    url = url + "&from=land_bar";
                    ClickUtils.openH5(mActivity, url);
                }
            }

            @Override
            public void onFail(Object t) {
                dismissDialog();
                // A null failure (token request failed or no token reached the commit step) shows
                // the generic message; commit errors show the server's errorMsg.
                ToastUtil.showToast(t == null ? "询价信息提示失败，请稍后重试" : t.toString());
            }

        });
        m.start();
    }

    public final boolean checkNotDuplicate(String formData) {
        // The cache holds the last successful submission, written in CommitProcedure.
        CacheEnquiryData model = (CacheEnquiryData) DataManger.getInstance().getData(CacheEnquiryData.class);
        if (model == null) {
            return true;
        }
        // The window is 5*60*1000 = 300000 ms. With the same goods cached at T, a retry at
        // T+120000 is blocked, while one at T+300000 or later passes.
        if (StringUtil.isEqual(formData, model.data) &&
                System.currentTimeMillis() - model.time < 5 * 60 * 1000) {
            ToastUtil.showToast("您的询价已提交，请不要重复提交");
            return false;
        }
        return true;
    }

    /**
     * First step: completes with the fetched TokenModel, or fails with null.
     */
    public class RequestToken extends Procedure {

        @Override
        public void execute(Object t) {
            enquiryRequest.requestToken(new NetworkRequestCallBack<TokenModel>() {
                @Override
                public void onSuccess(TokenModel tokenModel) {
                    complete(tokenModel);
                }

                @Override
                public void onFailure(String errorMsg) {
                    fail(null);
                }
            });
        }
    }

    /**
     * Second step: posts the built JSON with the previous step's token and the form's code.
     */
    public class CommitProcedure extends Procedure {

        @Override
        public void execute(Object t) {
            // Without a token the step fails before any request is sent.
            if (t == null) {
                fail(null);
                return;
            }
            TokenModel tokenModel = (TokenModel) t;
            enquiryRequest.submitEnquiry(buildRequestJson(), tokenModel.getCsrfToken(),
                    enquiryForm.getCode(), new NetworkRequestCallBack<EnquiryModel>() {
                        @Override
                        public void onSuccess(EnquiryModel enquiryModel) {
                            // The goods text is read before resetInput runs, so the cache takes it
                            // from the form as submitted.
                            CacheEnquiryData data = new CacheEnquiryData();
                            data.time = System.currentTimeMillis();
                            data.data = enquiryForm.getEnquiryGoods();
                            DataManger.getInstance().saveData(data);
                            enquiryForm.resetInput();
                            uploadImgView.reset();
                            // The model is handed to the listener's onSuccess, which opens the
                            // success page for its inquiry id.
                            complete(enquiryModel);
                        }

                        @Override
                        public void onError(int resultCode, String errorMsg) {
                            fail(errorMsg);
                        }
                    });
        }
    }

}
