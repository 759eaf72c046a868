/*
 * Opens the order-detail screen through the router for scanned order-detail web links, instead of
 * showing them as a web page.
 */
package com.baidu.newbridge.scan.normal.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.scan.handler.ScanBase;
import com.baidu.newbridge.trade.order.ui.OrderDetailActivity;

public class ScanNaModel extends ScanBase {

    @Override
    public boolean canHandle(String url) {
        // Any non-empty text that starts with http and contains onlinetrade/orderdetail matches,
        // whatever the host.
        return !TextUtils.isEmpty(url) && url.startsWith("http")
                && url.contains("onlinetrade/orderdetail");
    }

    @Override
    public void handle(String url, Context context) {
        try {
            Uri uri = Uri.parse(url);
            // For a link ending in orderdetail?aid=42 the aid is "42". Without the parameter, null
            // is passed on as INTENT_A_ID.
            String aid = uri.getQueryParameter("aid");
            BARouterModel model = new BARouterModel("ORDER_CENTER");
            model.setSubClass(OrderDetailActivity.class);
            model.addParams("INTENT_A_ID", aid);
            model.addParams("INTENT_FROM_SCAN", Boolean.TRUE);
            BARouter.open(context, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
