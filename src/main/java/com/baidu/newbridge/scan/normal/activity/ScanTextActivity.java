/*
 * Shows the raw text of a scan that no other handler took, and lets the user copy it to the
 * clipboard. The text arrives as the SCAN_CONTENT parameter that ScanText puts on the route.
 * onErrorRetry reads it into scanTextTv.
 */
package com.baidu.newbridge.scan.normal.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ScanTextActivity extends LoadingBaseActivity {
    public TextView scanTextTv;
    public TextView copyTv;

    @Override
    public void initContentView() {
        setTitleText("扫描结果");
        scanTextTv = (TextView) findViewById(R.id.scan_text_tv);
        copyTv = (TextView) findViewById(R.id.copy_tv);
        copyTv.setOnClickListener(v -> {
            CharSequence text = scanTextTv.getText();
            // Copying is skipped, with no toast, when the shown text is empty.
            if (!TextUtils.isEmpty(text)) {
                ActivityUtils.copyText(NewBridgeApplication.appContext, text.toString());
                ToastUtil.showSuccessToast("复制成功");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onErrorRetry() {
        String string = getString("SCAN_CONTENT");
        scanTextTv.setText(string);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_scan_text;
    }
}
