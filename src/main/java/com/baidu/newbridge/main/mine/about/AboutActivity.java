package com.baidu.newbridge.main.mine.about;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.update.UpdateUtils;

import java.util.Calendar;

public class AboutActivity extends LoadingBaseActivity {
    public TextView updateButton;
    public UpdateUtils updateUtils;

    /**
     * The helper is built lazily on the first click and then reused, so later clicks share the
     * same instance.
     */
    private void checkUpdate(View view) {
        if (updateUtils == null) {
            updateUtils = new UpdateUtils(this);
        }
        updateUtils.checkForUpdate(true);
    }

    @Override
    public void initContentView() {
        initUpdateView();
        setTitleText("关于");
        setTitleLeftImage(R.drawable.img_set);
        TextView textView = (TextView) contentView.findViewById(R.id.text_version);
        textView.setText(getVersionName());
        initAgreementLinks();
        setCopyrightText();
    }

    @Override
    public void onErrorRetry() {
    }

    @Override
    public void onTitleRightClick() {
        // Routes through the "ABOUT" module but names PrivateSetActivity as the subclass, so the
        // privacy settings screen opens.
        BARouterModel model = new BARouterModel("ABOUT");
        model.setSubClass(PrivateSetActivity.class);
        BARouter.open(this, model);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.about;
    }

    /**
     * Reads versionName for this app's own package. Any failure is printed and yields an empty
     * string, which leaves the version label blank.
     */
    public String getVersionName() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return "版本： " + pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final void initUpdateView() {
        updateButton = (TextView) contentView.findViewById(R.id.update);
        updateButton.setOnClickListener(this::checkUpdate);
    }

    public final void initAgreementLinks() {
        findViewById(R.id.userAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each agreement URL is a fixed path appended to the gateway host, so a host
                // change moves all three links together.
                String url = BridgeGatewayApi.getB2bHost() + "/appview/useragrt";
                WebViewActivity.open(AboutActivity.this, url, "用户服务协议");
            }
        });
        findViewById(R.id.privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = BridgeGatewayApi.getB2bHost() + "/m/agrt/privacy/content?app=baidub2b";
                WebViewActivity.open(AboutActivity.this, url, "隐私政策");
            }
        });
        findViewById(R.id.allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = BridgeGatewayApi.getB2bHost() + "/appview/softagrt";
                WebViewActivity.open(AboutActivity.this, url, "软件许可使用协议");
            }
        });
    }

    public final void setCopyrightText() {
        TextView copyrightText = findViewById(R.id.textView1);
        // The year comes from the device clock when the screen is built, so a device set to 2030
        // shows "2007-2030".
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        copyrightText.setText("2007-" + year + "示例企业版权所有");
    }
}
