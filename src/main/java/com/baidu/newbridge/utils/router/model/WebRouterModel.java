/*
 * Carries the fields of a route: a native module name with its parameters as a JSON string, H5 and
 * jump URLs, a title, and flags for login check, title bar and webview back navigation. The
 * parameter string is parsed into a map on first request and cached in a transient field. Gson
 * leaves that field out of serialization, along with the push flag.
 */
package com.baidu.newbridge.utils.router.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.HashMap;

public class WebRouterModel implements KeepAttr {

    private String naModule;
    private String naParam;
    private String h5Url;
    private String jumpUrl;
    private boolean checkLogin;
    private boolean showTitleBar;
    private boolean webviewGoBack;
    private String title;
    /**
     * Cache for getNaParam; once it is non-null it is returned instead of parsing naParam again.
     */
    private transient HashMap<String, String> paramsMap;
    private transient boolean isPush;

    public String getNaModule() {
        return naModule;
    }

    public void setNaModule(String naModule) {
        this.naModule = naModule;
    }

    /**
     * Parses naParam into a HashMap only while the cache is null. A later setNaParam does not
     * clear the cache, so the earlier map keeps being returned until setParamsMap replaces it.
     */
    public HashMap<String, String> getNaParam() {
        if (paramsMap == null) {
            paramsMap = GsonHelper.fromJson(naParam, HashMap.class);
        }
        return paramsMap;
    }

    public void setNaParam(String naParam) {
        this.naParam = naParam;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isCheckLogin() {
        return checkLogin;
    }

    public void setCheckLogin(boolean checkLogin) {
        this.checkLogin = checkLogin;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isWebviewGoBack() {
        return webviewGoBack;
    }

    public void setWebviewGoBack(boolean webviewGoBack) {
        this.webviewGoBack = webviewGoBack;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(HashMap<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }
}
