/*
 * Fallback handler that accepts every scanned string and routes to ScanTextActivity with the text
 * as SCAN_CONTENT.
 */
package com.baidu.newbridge.scan.normal.handler;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.scan.handler.ScanBase;
import com.baidu.newbridge.scan.normal.activity.ScanTextActivity;

public class ScanText extends ScanBase {
    @Override
    public boolean canHandle(String url) {
        // Always true, which is why ScanHandlerManager registers it last.
        return true;
    }

    @Override
    public void handle(String url, Context context) {
        BARouterModel model = new BARouterModel("BA_SCAN");
        model.setSubClass(ScanTextActivity.class);
        model.addParams("SCAN_CONTENT", url);
        BARouter.open(context, model);
    }
}
