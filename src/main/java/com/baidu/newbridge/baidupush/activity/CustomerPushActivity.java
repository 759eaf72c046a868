/*
 * Turns a push payload into a page jump and then closes itself. init reads a CustomerPushData from
 * the launch parameters and picks a target by jump type: 1 for a native page, 2 for a mini program
 * page. If no jump succeeds, it opens the router's SWAN route with an upgrade hint. The activity
 * always ends: at once when the payload is missing, otherwise 800 ms after init.
 */
package com.baidu.newbridge.baidupush.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.application.swan.utils.SwanPageUtils;
import com.baidu.newbridge.baidupush.model.CustomerPushData;

public class CustomerPushActivity extends BaseFragActivity {

    @Override
    public int getLayoutId() {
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

    @Override
    public void init() {
        // The cast expects the launcher to have stored a CustomerPushData under the
        // INTENT_PUSH_DATA key.
        CustomerPushData customerPushData = (CustomerPushData) getParam("INTENT_PUSH_DATA");
        if (customerPushData == null) {
            showUnsupportedToast();
            finish();
            return;
        }
        int jumpType = customerPushData.getJumpType();
        boolean jumped = false;
        // Any other type, including 0 from a never-set field, leaves jumped false and ends in the
        // unsupported hint.
        switch (jumpType) {
            case 1:
                jumped = jumpToNativePage(customerPushData);
                break;
            case 2:
                jumped = jumpToSwanPage(customerPushData);
                break;
        }
        if (!jumped) {
            //获取不到跳转能力，提示不支持
            showUnsupportedToast();
        }
        //本页面没用，显示一瞬间就关闭
        new Handler().postDelayed(this::finish, 800);
    }

    public final boolean jumpToSwanPage(CustomerPushData customerPushData) {
        // A null or empty resource returns false, so init shows the hint instead of opening a page
        // with no target.
        if (TextUtils.isEmpty(customerPushData.getJumpResource())) {
            return false;
        }
        //跳转小程序
        BARouterModel model = new BARouterModel("SWAN");
        model.addParams("INTENT_SWAN_URL", SwanPageUtils.getSwanUrl(customerPushData.getJumpResource()));
        model.addParams("INTENT_PUSH", true);
        // The result is whatever BARouter.open reports, and false there also makes init show the
        // hint.
        return BARouter.open(context, model);
    }

    public final boolean jumpToNativePage(CustomerPushData customerPushData) {
        //本版本不支持客户端页面
        return false;
    }

    public final void showUnsupportedToast() {
        BARouterModel model = new BARouterModel("SWAN");
        model.addParams("INTENT_TOAST", "当前版本不支持此功能，建议您升级到新版本使用");
        // Zero enter and exit animations keep the hint route from animating over the closing page.
        model.setAnim(0, 0);
        BARouter.open(context, model);
    }

    @Override
    public void loadData() {

    }
}
