/*
 * Static navigation helpers that decide, from each URL, whether to open a native screen through
 * BARouter or an H5 page through ClickUtils. The choice rests on query parameters such as sv_cr,
 * url, xzhid_member and xzhid, and on substrings such as "/shop?", "aladdin.php" and "baidu.php".
 * Every URL entry point returns without action on an empty URL. openUrl and openExternalUrl pass
 * URLs that match neither php substring to the seller path, which falls back to H5 when
 * xzhid_member is absent.
 */
package com.baidu.newbridge.module;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.detail.model.GoodsDetailData;
import com.baidu.newbridge.detail.model.GoodsDetailParamData;
import com.baidu.newbridge.utils.click.ClickConfig;
import com.baidu.newbridge.utils.click.ClickUtils;

/**
 * 跳转方法
 */
public class ModuleHandler {

    /**
     * 创建登录的RouterModel
     */
    public static BARouterModel createLoginModel(int startFlag, BARouterModel routerModel) {
        // The login model carries the original routerModel as its target module, so the requested
        // screen travels with the login request.
        BARouterModel loginRouterModel = new BARouterModel("LOGIN");
        loginRouterModel.setStartFlag(startFlag);
        loginRouterModel.setTargetModule(routerModel);
        return loginRouterModel;
    }

    /**
     * 跳转登录
     *
     * @param routerModel    要跳转的目标元组
     * @param resultCallback 登录回调
     */
    public static void startLoginRoute(Context context, BARouterModel routerModel, ResultCallback resultCallback) {
        BARouterModel loginRouterModel = createLoginModel(0, routerModel);
        BARouter.openWithCallback(context, loginRouterModel, resultCallback);
    }

    /**
     * 跳转商品详情(无结果返回)
     */
    public static void openGoodsDetail(Context context, String url, GoodsDetailData detailData) {
        openGoodsDetailWithFlag(context, url, detailData, false);
    }

    /**
     * 跳转商品详情
     *
     * @param hasUrl     是否有url参数
     */
    public static void openGoodsDetailWithFlag(Context context, String url, GoodsDetailData detailData, boolean hasUrl) {
        routeGoodsDetailUrl(context, url, detailData, hasUrl, false, false, null);
    }

    /**
     * Opens native goods detail when needDetail is true, when sv_cr equals "0" ignoring case, or
     * when hasUrl is set and a non-empty url parameter exists; otherwise it opens H5. The three
     * overloads above all reach this method.
     */
    public static void routeGoodsDetailUrl(Context context, String url, GoodsDetailData detailData
            , boolean hasUrl, boolean isPush, boolean needDetail, ResultCallback resultCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        //sv_cr  0 ：使用原生
        String sv_cr = uri.getQueryParameter("sv_cr");

        if (needDetail || "0".equalsIgnoreCase(sv_cr) || (hasUrl && !TextUtils.isEmpty(uri.getQueryParameter("url")))) {//且存在原生标识
            GoodsDetailParamData goodsDetailParamData = new GoodsDetailParamData();
            // Every query parameter is copied into the detail params, and is_wise is renamed; for
            // example "?sv_cr=0&is_wise=1&id=5" gives sv_cr=0, iswapurl=1 and id=5. For a repeated
            // key, getQueryParameter returns only the first value.
            for (String key : uri.getQueryParameterNames()) {
                if ("is_wise".equals(key)) {
                    goodsDetailParamData.putParam("iswapurl", uri.getQueryParameter(key));
                } else {
                    goodsDetailParamData.putParam(key, uri.getQueryParameter(key));
                }
            }
            //不需要请求接口时的数据
            goodsDetailParamData.setDetailData(detailData);
            BARouterModel routerModel = new BARouterModel("GOODS_DETAIL");
            routerModel.addParams("INTENT_DETAIL_PARAM", goodsDetailParamData);
            routerModel.addParams("INTENT_PUSH", isPush);
            BARouter.openWithCallback(context, routerModel, resultCallback);
            return;
        }

        // URLs starting with "file" match neither branch and are dropped without opening anything.
        if (!url.startsWith("file")) {
            ClickConfig clickConfig = new ClickConfig();
            clickConfig.setFromPush(isPush);//是否推送跳转
            ClickUtils.openH5Checked(context, url, clickConfig);
        }
    }

    /**
     * 打开swan
     */
    public static boolean openSwanTab(Context context, String tabKey) {
        if (TextUtils.isEmpty(tabKey)) {
            return false;
        }
        BARouterModel routerModel = null;
        // Only the key "home_enquiry" maps to a route (SWAN with sub-module TAG_ENQUIRY); any
        // other key returns false.
        if ("home_enquiry".equals(tabKey)) {
            routerModel = new BARouterModel("SWAN");
            routerModel.setSubModule("TAG_ENQUIRY");
        }

        if (routerModel != null) {
            return BARouter.open(context,routerModel);
        }
        return false;
    }

    /**
     * 打开供应商主页
     */
    public static void openSellerUrl(final Context context, final String url) {
        openSellerUrlWithTab(context, url, null, null, null);
    }

    public static void openSellerUrlWithTab(final Context context, final String url, String tabName
            , String isIllegal, ResultCallback resultCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        //xzhid_member有值就原生 没有就是超链
        String xzhid = uri.getQueryParameter("xzhid_member");
        // Without xzhid_member the URL is a plain link and opens in H5 with go-back enabled.
        if (TextUtils.isEmpty(xzhid)) {
            ClickUtils.openH5WithGoBack(context, url, null, true);
            return;
        }
        String name = uri.getQueryParameter("enterprise_name");
        String category = uri.getQueryParameter("category");
        // enterprise_name and category may be null when they are missing from the URL.
        openSellerDetail(context, name, xzhid, category, tabName, isIllegal, resultCallback);
    }

    public static void openSellerDetail(final Context context, String name, String xzhid, String category
            , String tabName, String isIllegal, ResultCallback resultCallback) {
        if (TextUtils.isEmpty(xzhid)) {
            return;
        }
        BARouterModel routerModel = new BARouterModel("SELLER_DETAIL");
        routerModel.addParams("INTENT_XZHID", xzhid);
        routerModel.addParams("INTENT_NAME", name);
        routerModel.addParams("INTENT_CATEGORY", category);
        // Tab and illegal flags are added only when non-empty, so the seller screen receives no
        // such keys otherwise.
        if (!TextUtils.isEmpty(tabName)) {
            routerModel.addParams("INTENT_TAB", tabName);
        }
        if (!TextUtils.isEmpty(isIllegal)) {
            routerModel.addParams("INTENT_ILLEGAL", isIllegal);
        }
        BARouter.openWithCallback(context, routerModel, resultCallback);
    }

    /**
     * 打开店铺链接
     */
    public static void openShopUrl(final Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String xzhid = uri.getQueryParameter("xzhid");
        if (TextUtils.isEmpty(xzhid) || !url.contains("/shop?")) {
            ClickUtils.openH5WithGoBack(context, url, null, true);
        } else {
            String name = uri.getQueryParameter("name");
            openSellerDetail(context, name, xzhid, "", null, null, null);
        }
    }

    /**
     * 打开外部链接
     */
    public static void openUrl(Context context, String url, ResultCallback resultCallback) {
        openExternalUrl(context, url, null,resultCallback);
    }

    public static void openExternalUrl(Context context, String url, String illegal, ResultCallback resultCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Both php substrings open H5 with the last argument false, unlike the seller path's true;
        // any other URL goes through seller routing with the illegal flag.
        if (url.contains("aladdin.php")) {
            ClickUtils.openH5WithGoBack(context, url, null, false);
        } else if (url.contains("baidu.php")) {
            ClickUtils.openH5WithGoBack(context, url, null, false);
        } else {
            //其它外部超链
            openSellerUrlWithTab(context, url, null, illegal, resultCallback);
        }
    }

    /**
     * 详情跳转
     */
    public static void openGoodsDetailUrl(Context context, String url, GoodsDetailData detailData,ResultCallback resultCallback) {
        // needDetail is true, so any non-empty URL opens the native goods detail regardless of
        // sv_cr or the url parameter.
        routeGoodsDetailUrl(context, url, detailData, true, false, true, resultCallback);
    }

}
