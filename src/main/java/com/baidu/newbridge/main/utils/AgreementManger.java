/*
 * Shows a privacy-policy update dialog when the policy version reported by the server differs from
 * the version stored in preferences under "KEY_AGREEMENT_V_2". fetchAgreements requests the
 * agreement list and passes the version of each entry whose accord id is "2" to
 * showAgreementDialog. The stored value "first_v", written by resetAgreementState, makes the next
 * check record the version without showing anything. Tapping agree stores the new version, so
 * later checks with that version stay silent. createClickableAgreement builds the tappable policy
 * link inside the dialog text.
 */
package com.baidu.newbridge.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.main.home.model.AgreementModel;
import com.baidu.newbridge.main.home.request.HomeRequest;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;

public class AgreementManger {

    /**
     * Wraps the whole text, from 0 to text.length(), in one span, so every character opens url in
     * an external browser.
     */
    public final SpannableString createClickableAgreement(final Context context, String text, final String url, String linkText) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClickUtils.openExternalUrl(context, url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Because super is not called, the default link styling is not applied, so only
                // this colour changes and no underline is drawn.
                ds.setColor(Color.parseColor("#5180F7"));
            }

        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 重置隐私状态
     */
    public void resetAgreementState() {
        // Writes the marker value so the next showAgreementDialog call stores the server version
        // silently instead of showing the dialog.
        PreferencesUtil.putString("KEY_AGREEMENT_V_2", "first_v");
    }

    /**
     * 隐私政策弹窗
     */
    public final void showAgreementDialog(final Context context, final String currentVersion) {
        // A key that was never written comes back as the empty string, which is not the marker, so
        // it goes on to the version comparison.
        String currentAgreementV = PreferencesUtil.getString("KEY_AGREEMENT_V_2", "");
        if ("first_v".equals(currentAgreementV)) {//默认第一个版本不展示，后面有变化再展示
            // Marker case: the first version seen is stored and no dialog is shown; a later,
            // different version will show the dialog.
            PreferencesUtil.putString("KEY_AGREEMENT_V_2", currentVersion);
        } else {
            //版本有变化
            if (!StringUtil.isEqual(currentVersion, currentAgreementV)) {
                View dialogView = LayoutInflater.from(context).inflate(R.layout.splash_agreement_dialog, null);
                TextView content = dialogView.findViewById(R.id.content);
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
                builder.setTitle("温馨提示");
                SpannableStringBuilder contentText = new SpannableStringBuilder();
                contentText.append("感谢使用示例商城App！根据相关法律法规要求，我们更新了隐私政策，请您在使用示例商城服务前，点击查看");
                contentText.append(createClickableAgreement(context, "《示例商城隐私政策》", BridgeGatewayApi.getB2bHost() + "/m/agrt/privacy/content?app=YOUR_APP_ID", "示例商城隐私政策"));
                contentText.append("并仔细阅读、充分理解，如您同意，欢迎点击同意继续使用示例商城App。感谢您的认可！");
                content.setText(contentText);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan,
                // so the policy link would not open.
                content.setMovementMethod(LinkMovementMethod.getInstance());
                builder.setView(dialogView);
                // The dialog cannot be dismissed with back or an outside tap, so the user must
                // choose exit or agree.
                builder.setCancelable(false);
                builder.setNegativeTextColor(R.color.black);
                builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                        // The stored version is left unchanged, so the same dialog appears again
                        // on the next check; the cast above requires context to be an Activity.
                        PreferencesUtil.putBoolean("PKEY_AGREEMENT", false);//真退出了,自己加一个标识
                    }
                });
                builder.setPositiveTextColor(R.color.customer_theme_color);
                builder.setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing the version makes later calls with the same version skip the
                        // dialog.
                        PreferencesUtil.putString("KEY_AGREEMENT_V_2", currentVersion);
                    }

                });
                CustomAlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * 获取协议接口
     */
    public void fetchAgreements(final Context context) {
        new HomeRequest(context).requestAgreement(new NetworkRequestCallBack<ArrayList<AgreementModel>>() {
            @Override
            public void onError(int errno, String message) {
                LogUtil.debug(message);
            }

            @Override
            public void onSuccess(ArrayList<AgreementModel> list) {
                if (list == null) {
                    return;
                }
                for (AgreementModel agreementModel : list) {
                    // Null entries and entries whose accord id is not "2" are skipped; if several
                    // entries match, showAgreementDialog runs once for each.
                    if (agreementModel == null || !StringUtil.isEqual(agreementModel.getAccordId(), "2")) {
                        continue;
                    }
                    showAgreementDialog(context, agreementModel.getVersion());
                }
            }
        });
    }

}
