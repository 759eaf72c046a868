/*
 * Opens scanned http or https links in the app's H5 page, with the title bar shown, a fixed title
 * and the right-hand refresh image enabled.
 */
package com.baidu.newbridge.scan.normal.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.crm.scan.handler.ScanBase;
import com.baidu.newbridge.utils.click.ClickConfig;
import com.baidu.newbridge.utils.click.ClickUtils;

public class ScanWeb extends ScanBase {

    @Override
    public boolean canHandle(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return (url.startsWith("http://")
                || url.startsWith("https://"));
    }

    @Override
    public void handle(String url, Context context) {
        Log.d("ScanWeb", "handleResult: " + url);
        ClickConfig configuration = new ClickConfig();
        configuration.setHideTitleBar(false);
        configuration.setWebviewGoBack(false);
        configuration.setRightImageFlush(true);
        configuration.setTitle("扫描结果");
        ClickUtils.openH5WithConfig(context, url, configuration);
    }
}
