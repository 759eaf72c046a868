/*
 * Routes in-app navigation to pages. H5 URLs are packed, with options from a ClickConfig, into a
 * BARouter model for the "H5" module. OpenPathModel messages are sent by type to a native module,
 * an H5 page, a swan page or a toast. External URLs go to the system VIEW intent. The overloads
 * build a ClickConfig and funnel into openH5Page, openH5Checked or dispatchOpenPath.
 */
package com.baidu.newbridge.utils.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.main.im.model.OpenPathModel;
import com.baidu.newbridge.net.BridgeGatewayApi;

public class ClickUtils {
    /**
     * Null or empty input is returned as is, and any URL starting with "http", including "https",
     * is kept. Otherwise the host is prefixed with no separator added, so "/a" becomes host +
     * "/a".
     */
    public static String toAbsoluteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (url.startsWith("http")) {
            return url;
        }
        return BridgeGatewayApi.getB2bHost() + url;
    }

    /**
     * 打开原生module
     *
     * @param context
     * @param model   uri
     * @return
     */
    public static boolean openNativeModule(Context context, String model) {
        BARouterModel modelIml = new BARouterModel();
        boolean goOut = false;
        // Only "im" is recognized; it opens the communicate sub-module of SWAN. Any other value
        // returns false, which makes dispatchOpenPath show the unsupported tip.
        switch (model) {
            case "im":
                modelIml.setModuleName("SWAN");
                modelIml.setSubModule("TAG_COMMUNICATE");
                BARouter.open(context, modelIml);
                goOut = true;
                break;
            default:
                break;
        }
        return goOut;
    }

    /**
     * webview统一跳转
     *
     * @param context
     * @param url
     * @param clickConfig
     * @return
     */
    public static boolean openH5Page(Context context, String url, ClickConfig clickConfig) {
        // Nothing is routed and false is returned when the URL is empty or there is no config.
        if (TextUtils.isEmpty(url) || clickConfig == null) {
            return false;
        }
        BARouterModel model = new BARouterModel("H5");
        model.addParams("INTENT_TITLE", clickConfig.getTitle());
        model.addParams("INTENT_URL", url);
        // The header flag is always sent as true, unlike the conditional flags below.
        model.addParams("INTENT_HEAD", true);
        model.addParams("INTENT_WEBVIEW_GOBACK", clickConfig.isWebviewGoBack());
        model.addParams("INTENT_SHOW_SHARE_TOAST", clickConfig.isShowShareToast());
        model.addParams("INTENT_PUSH", clickConfig.fromPush);
        // Trace ids travel only as a pair, when both are non-empty.
        if (!TextUtils.isEmpty(clickConfig.getTraceEventKey()) && !TextUtils.isEmpty(clickConfig.getTracePageId())) {
            model.addParams("INTENT_TRACE_PAGEID", clickConfig.getTracePageId());
            model.addParams("INTENT_TRACE_EVENTKEY", clickConfig.getTraceEventKey());
        }
        // These two keys are added only when true; a false value leaves the key out of the model.
        if (clickConfig.isHideTitleBar()) {
            model.addParams("INTENT_HIND_TITLEBAR", true);
        }
        if (clickConfig.isRightImageFlush()) {
            model.addParams("INTENT_RIGHT_IMAGE_FLUSH", clickConfig.isRightImageFlush());
        }
        // The result is whatever BARouter reports for the open; the config's callback, possibly
        // null, is passed along.
        return BARouter.openWithCallback(context, model, clickConfig.getResultCallback());
    }

    public static boolean openH5WithConfig(Context context, String url, ClickConfig config) {
        return openH5Page(context, url, config);
    }

    /**
     * 用于内部跳转的BARouter方案
     *
     * @param context
     * @param url
     * @param title
     * @return
     */
    public static boolean openH5WithTitle(Context context, String url, String title) {
        ClickConfig config = new ClickConfig();
        config.setTitle(title);
        return openH5Page(context, url, config);
    }


    public static boolean openH5WithGoBack(Context context, String url, String title, boolean webviewGoBack) {
        ClickConfig config = new ClickConfig();
        config.setTitle(title);
        config.setWebviewGoBack(webviewGoBack);
        return openH5Page(context, url, config);
    }

    /*
            跳转外链的模块
         */
    public static boolean openExternalUrl(Context context, String url) {

        try {

            // Implicit VIEW intent for the parsed URL. Any exception from startActivity, such as
            // no activity handling it, is caught and yields false.
            Intent intent = new Intent();

            intent.setAction("android.intent.action.VIEW");

            Uri content_url = Uri.parse(url);

            intent.setData(content_url);

            context.startActivity(intent);

            return true;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return false;

    }

    /*
    用于webview的跳转
     */
    public static void openH5(Context context, String url) {
        // An empty title is used, and the URL still goes through openH5Checked, so the go-back
        // flag is set from the domain.
        String title = "";
        openUrlWithTitle(context, url, title);
    }

    /*
        根据链接是否属于网关域名设置webviewGoBack后跳转
     */
    public static void openH5Checked(Context context, String url, ClickConfig config) {
        if (TextUtils.isEmpty(url) || config == null) {
            return;
        } else {
            // Gateway URLs get webviewGoBack true and all others false. This mutates the caller's
            // config object before it is opened.
            if (BridgeGatewayApi.isBridgeUrl(url)) {
                config.setWebviewGoBack(true);
            } else {
                config.setWebviewGoBack(false);
            }
            openH5Page(context, url, config);
        }
    }

    /*
            用于webview的BARouter跳转
     */
    public static void openUrlWithTitle(Context context, String url, String title) {
        ClickConfig config = new ClickConfig();
        config.setTitle(title);
        openH5Checked(context, url, config);
    }

    /*
            兼容目前message中module的类型设定
         */
    public static void handleOpenPath(Context context, OpenPathModel model, ClickConfig config) {
        dispatchOpenPath(context, model, config);
    }

    public static void openPathWithOptions(Context context, OpenPathModel model, String title, boolean showToast, boolean autoClose, boolean prefetch) {
        ClickConfig config = new ClickConfig();
        config.setAutoClose(autoClose);
        config.setTitle(title);
        config.setShowShareToast(showToast);
        config.setPrefetch(prefetch);
        dispatchOpenPath(context, model, config);
    }

    public static void openPathWithTitle(Context context, OpenPathModel model, String title) {
        // Share toast, auto close and prefetch all default to false.
        openPathWithOptions(context, model, title, false, false, false);
    }

    public static void openSwanPage(Context context, String path, boolean isFromNa) {
        // Opens the "COLLECTION" module with the swan path and whether the call came from native
        // code.
        BARouterModel model = new BARouterModel("COLLECTION");
        model.addParams("INTENT_SWAN_URL", path);
        model.addParams("INTENT_FROM_NA", isFromNa);
        BARouter.open(context, model);
    }

    /**
     * Always returns true, so the toast case never triggers the unsupported tip.
     */
    public static boolean showToast(String path) {
        ToastUtil.showToast(path);
        return true;
    }

    /**
     * 兼容目前message中module的类型设定
     *
     * @param context
     * @param openPathModel
     * @param clickConfig
     */
    public static void dispatchOpenPath(Context context, OpenPathModel openPathModel, ClickConfig clickConfig) {
        if (openPathModel == null) {
            return;
        }
        // Starts true and only the native and toast cases reassign it. The h5, swan and unknown
        // types therefore never show the unsupported tip, even if opening fails.
        boolean handleLegacyModel = true;
        String type = openPathModel.getType();
        switch (type) {
            case "native":
                handleLegacyModel = openNativeModule(context, openPathModel.getPath());
                break;
            case "h5":
                // An h5 entry with no path returns here, before the unsupported check.
                if (TextUtils.isEmpty(openPathModel.getPath())) {
                    return;
                }
                openH5Page(context, openPathModel.getPath(), clickConfig);
                break;
            case "swan":
                openSwanPage(context, openPathModel.getPath(), openPathModel.isFromNa());
                handleLegacyModel = true;
                break;
            case "toast":
                handleLegacyModel = showToast(openPathModel.getPath());
                break;
            default:
                break;
        }
        // In practice the tip appears only when openNativeModule returns false, because showToast
        // always returns true.
        if (!handleLegacyModel) {
            ToastUtil.showToast(context.getResources().getString(R.string.not_support_tip));
        }
    }

}
