/*
 * Shows a web page in a WebViewFragment with the activity's own title bar hidden, and offers
 * static helpers that open it through the router's H5 module. open always asks for a new task and
 * allows WebView back navigation. Back presses go to the fragment first.
 */
package com.baidu.newbridge.activity;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.ufosdk.R;

/**
 * 加载网页Activity
 */
public class WebViewActivity extends LoadingBaseActivity {
    public WebViewFragment webViewFragment;

    public static void open(Context context, String url, String title) {
        openWithRouter(context, url, title, true, true, null);
    }

    /**
     * @param isGoBack    是否支持WebView返回
     */
    public static void openWithRouter(Context context, String url, String title, boolean isNewTask, boolean isGoBack,
                                      ResultCallback resultCallback) {
        BARouterModel routerModel = new BARouterModel();
        routerModel.setModuleName("H5");
        routerModel.addParams("INTENT_TITLE", title);
        routerModel.addParams("INTENT_URL", url);
        routerModel.addParams("INTENT_WEBVIEW_GOBACK", isGoBack);
        // The hide flag is the inverse of isNewTask, so open, which passes true, asks for the
        // title bar to be shown.
        routerModel.addParams("INTENT_HIND_TITLEBAR", !isNewTask);
        BARouter.openWithCallback(context, routerModel, resultCallback);
    }

    @Override
    public int getContentLayoutResId() {
        return 0;
    }

    @Override
    public void initContentView() {
        hideTitleBar();
        webViewFragment = new WebViewFragment();
        addContentFragment(webViewFragment);
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    @Override
    public void onBackPressed() {
        // If the fragment handles the press, the activity stays open; otherwise a page opened from
        // a push starts SWAN before the normal back handling closes it.
        if (webViewFragment != null) {
            boolean intercept = webViewFragment.onBackPressed();
            if (intercept) {
                return;
            }
        }
        if (fromPush) {
            BARouterModel router = new BARouterModel("SWAN");
            startTargetModule(router);
        }
        super.onBackPressed();
    }

    @Override
    public void onErrorRetry() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webViewFragment != null) {
            webViewFragment.callOnShow();
        }
    }
}
