/*
 * Launch screen with no layout that gates entry on a CheckSign check and a stored agreement flag.
 * If the check fails, init finishes the activity. Otherwise init loads the mock settings and calls
 * showAgreementDialog, which goes straight to navigateToMain when PKEY_AGREEMENT is already true,
 * or else shows a dialog with links to the service agreement and the privacy policy. Accepting
 * stores the flag, initializes the SDKs, navigates and records consent, while declining finishes
 * the activity. navigateToMain opens the SWAN module after a delay and then finishes this
 * activity.
 */
package com.baidu.newbridge.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.main.utils.AgreementManger;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.device.CheckSign;
import com.baidu.newbridge.utils.net.MockManager;
import com.baidu.newbridge.utils.user.LogoutUtils;
import com.baidu.sofire.ac.FH;

/**
 * 应用启动页面
 */
public class SplashActivity extends BaseFragActivity {
    /**
     * Static, so it outlives this activity. It is reloaded from preferences each time
     * showAgreementDialog runs and set to true on accept.
     */
    public static boolean agreed;

    @Override
    public void preInit() {
        super.preInit();
        ActivityUtils.prepareActivity(this);
    }

    @Override
    public int getLayoutId() {
        // Returning 0 makes BaseFragActivity skip inflation, so this activity sets no content view
        // of its own.
        return 0;
    }

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareFooterView() {
    }

    public final boolean checkAgreement() {
        CheckSign sign = new CheckSign();
        return sign.check(SplashActivity.this);
    }

    @Override
    public void init() {
        // When the check fails, no dialog or navigation follows, though onCreate still calls the
        // remaining empty hooks.
        if (!checkAgreement()) {
            finish();
            return;
        }
        MockManager.getInstance().loadFromPreferences();
        showAgreementDialog();
    }

    public final SpannableString createAgreementLink(final String text, final String agreementUrl,
                                                     String title) {
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClickUtils.openExternalUrl(SplashActivity.this, agreementUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#5180F7"));
            }
        };
        // The span covers the whole text, so tapping any character opens agreementUrl, and the
        // text is drawn in the color #5180F7.
        spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public final void showAgreementDialog() {
        agreed = PreferencesUtil.getBoolean("PKEY_AGREEMENT", false);
        if (agreed) {
            navigateToMain();
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.splash_agreement_dialog, null);
        TextView content = contentView.findViewById(com.airbnb.lottie.R.id.content);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("请在使用前查阅");
        sb.append(createAgreementLink("《服务协议》", BridgeGatewayApi.getBaseUrl() + "/appview/useragrt",
                "服务协议"));
        sb.append("和");
        sb.append(createAgreementLink("《隐私政策》",
                BridgeGatewayApi.getBaseUrl() + "/m/agrt/privacy/content?app=baidub2b", "隐私政策"));
        sb.append(
                "并充分了解以下信息/权限申请情况：\n" +
                        "为了向您提供个性化内容推送和安全风控，我们会申请获取您的设备信息（部分机型称为“电话权限”)；\n" +
                        "当您使用搜索、浏览、询价等功能时，为了向您提供更精准的服务，我们会申请获取您的位置信息；\n" +
                        "当您使用联系人详情、沟通详情、询盘详情等功能时，我们会申请访问您拨打电话的权限。\n" +
                        "当您需要上传图片/视频、使用扫码功能、拍摄功能、语音功能时，我们会申请获取您的摄像头、麦克风和相册权限。\n" +
                        "使用本APP服务需要接入数据网络或WLAN网络，可能产生流量费用，具体详情请您咨询当地运营商。");
        content.setText(sb);
        // Without LinkMovementMethod, the ClickableSpans in this text would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setView(contentView);
        // Back and outside taps cannot close the dialog, so the user has to press exit or accept.
        builder.setCancelable(false);
        builder.setNegativeTextColor(com.baidu.poly.R.color.black);
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveTextColor(com.baidu.crm.customui.R.color.customer_theme_color);
        builder.setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is saved first, so later launches skip the dialog. Navigation is only
                // posted to a Handler, so the consent calls after onAgreed still run before this
                // activity finishes.
                agreed = true;
                PreferencesUtil.putBoolean("PKEY_AGREEMENT", true);
                SdkUtils.initAllSdks((NewBridgeApplication) SplashActivity.this.getApplication());
                onAgreed(SplashActivity.this);
                FH.setAgreePolicy(SplashActivity.this, true);
                AgreementManger agreementManger = new AgreementManger();
                agreementManger.resetAgreementState();
            }
        });
        builder.create().show();
    }

    public final void navigateToMain() {
        boolean isFirst = PreferencesUtil.getBoolean("FIRST_LOGIN", true);
        // On a first launch, when FIRST_LOGIN is missing or true, the app waits 1800 ms before
        // opening SWAN; on later launches the task is posted with no delay.
        long delayMillis = isFirst ? 1800 : 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BARouterModel router = new BARouterModel("SWAN");
                BARouter.open(SplashActivity.this, router);
                SplashActivity.this.finish();
                /*去除Activity 跳转动画*/
                overridePendingTransition(0, 0);
            }
        }, delayMillis);

        // The logout and the FIRST_LOGIN update run right away, before the delayed navigation
        // fires.
        if (isFirst){
            LogoutUtils.logoutAndPostEvent();
            PreferencesUtil.putBoolean("FIRST_LOGIN", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called only from the accept button in showAgreementDialog.
     */
    public static void onAgreed(SplashActivity activity) {
        activity.navigateToMain();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent posts another open of SWAN followed by another finish.
        navigateToMain();
    }
}
