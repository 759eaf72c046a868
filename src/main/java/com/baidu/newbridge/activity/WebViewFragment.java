/*
 * Hosts a web page in a fragment: it sets up a WebView, loads a URL taken from fragment
 * parameters, and exposes a JavaScript bridge named "aipurchaseSdk" that pages can call. Each
 * bridge method first checks the current page URL with isUrlTrusted, reading that URL on the UI
 * thread, and then posts its work to the UI thread. Native code sends state back into the page
 * through callJsFun, which calls global page functions such as _onShow, _loginStatusChange,
 * _hasNaTabBar and _h5Logout. initFragment reads the parameters and registers with EventBus,
 * intData starts the load, and onDestroy unregisters. Shared fields track fullscreen video, the
 * SSL dialog and the double-back exit window.
 */
package com.baidu.newbridge.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.customui.imageview.LoadBitmapListener;
import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.model.CallModel;
import com.baidu.newbridge.activity.model.WebShareInfoModel;
import com.baidu.newbridge.activity.model.WebUserInfo;
import com.baidu.newbridge.common.LoadingBaseFragment;
import com.baidu.newbridge.login.event.LoginEvent;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.security.BaiduDomainGuard;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.function.PhotoUtils;
import com.baidu.newbridge.utils.function.ShareWXUtil;
import com.baidu.newbridge.utils.router.WebViewRouter;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.update.UpdateUtils;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.utils.user.LogoutUtils;
import com.baidu.newbridge.view.WebViewEmptyView;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 通用WebView界面
 */
public class WebViewFragment extends LoadingBaseFragment {

    /**
     * Page URL read from INTENT_URL; when it is empty, intData loads nothing.
     */
    private String mUrl;
    /**
     * When non-empty, this fixed title wins over the title the page reports in onReceivedTitle.
     */
    private String mTitle;//标题
    /**
     * The right-hand text button is shown only when both this and mHelpUrl are non-empty; tapping
     * it then opens mHelpUrl.
     */
    private String mRightTitle;//右侧按钮的文字
    private String mHelpUrl;//帮助Url
    /**
     * One-shot flag: the first successful share clears it and queues mToastMsg, so the completion
     * toast appears at most once.
     */
    private boolean mIsShowToast;
    /**
     * Defaults to true; when false, the back key skips the WebView history and goes straight to
     * the exit logic.
     */
    private boolean mWebviewGoBack;
    /**
     * Pending message shown and cleared in the next onStart, which runs when the user returns from
     * the share target.
     */
    private String mToastMsg;
    /**
     * True for the 3 seconds after the first back press on the home page; a second press in that
     * window exits.
     */
    private boolean mIsExitReady;
    private WebView mWebView;
    private UpdateUtils mUpdateUtils;
    /**
     * Turns the right title button into a refresh image whose tap reloads the page, and swaps in a
     * WebView-specific empty view.
     */
    private boolean mRightFlush;
    /**
     * Both of these are non-null only while fullscreen video is shown; customView also serves as
     * the "is fullscreen" flag.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private CustomAlertDialog mSSLDialog;
    private boolean mIsProceed;
    /**
     * Keeps SSL dialogs from stacking: while one is open, later SSL errors are cancelled outright.
     */
    private boolean isShowSSlErrorDialog;
    /**
     * When true, the first load sends the default API headers along with the URL.
     */
    private boolean mAddHead;
    /**
     * Reset on every page start so that _onShow fires once per navigation, on the first
     * onPageFinished after it.
     */
    private boolean mCallOnShow;

    /**
     * Receives every title the chrome client reports, whatever the title-bar settings are.
     */
    public interface WebViewLoadListener {

        void onReceivedTitle(String title);
    }

    private WebViewLoadListener mWebViewLoadListener;

    /**
     * Bridge object exposed to page scripts; its private constructor means only this fragment
     * creates it. Each public method is called by the WebView on a background thread, not the UI
     * thread.
     */
    public class JsJavascript {

        private JsJavascript() {
        }

        // The bridge runs on the JavaBridge thread; the WebView may be asked only on the UI thread.
        private String pageUrl() {
            // Already on the main thread: read the URL directly, because waiting on the posted
            // task here would block the thread that has to run it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return mWebView.getUrl();
            }
            FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() {
                    return mWebView.getUrl();
                }
            });
            // The bridge thread blocks in get() until the UI thread has run the task; any failure
            // yields null, which is then passed to isUrlTrusted.
            context.runOnUiThread(task);
            try {
                return task.get();
            } catch (Exception e) {
                return null;
            }
        }

        @JavascriptInterface
        public void call(final String json) {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CallModel callModel = GsonHelper.fromJson(json, CallModel.class);
                        if (callModel == null) {
                            return;
                        }
                        CallUtils.callPhone(context, callModel.getNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void closePage() {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public String getRequestHead() {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return "";
            }
            return new GsonBuilder().disableHtmlEscaping().create().toJson(ApiHelperGateway.defaultHeaders());
        }

        @JavascriptInterface
        public void loginInvalid() {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogoutUtils.showLogoutDialogOnTop();
                }
            });
        }

        @JavascriptInterface
        public void logout() {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogoutUtils.logoutAndUnbind((BaseFragActivity) context, new LogoutUtils.LogoutListener() {
                        @Override
                        public void onLogout(boolean isSuccess) {
                            callJsFun("_h5Logout", null);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void routerPush(final String data) {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new WebViewRouter().routeJson(context, data);
                }
            });
        }

        @JavascriptInterface
        public void login() {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BARouter.openModule(context, "LOGIN");
                }
            });
        }

        @JavascriptInterface
        public boolean hasNaTabBar() {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return false;
            }
            return context instanceof MainActivity;
        }

        @JavascriptInterface
        public void pageReload() {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.reload();
                }
            });
        }

        @JavascriptInterface
        public void shareToWechat(final String json) {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return;
            }
            final WebShareInfoModel webShareInfoModel = GsonHelper.fromJson(json, WebShareInfoModel.class);
            if (webShareInfoModel == null) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog("");
                    loadShareBitmap(webShareInfoModel.hdImageData, new LoadBitmapListener() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap) {
                            final boolean isShare = ShareWXUtil.shareMiniProgramCard(context,
                                    webShareInfoModel.shareTitle,
                                    webShareInfoModel.shareContent,
                                    bitmap,
                                    webShareInfoModel.webpageUrl,
                                    webShareInfoModel.path,
                                    webShareInfoModel.userName,
                                    webShareInfoModel.withShareTicket,
                                    webShareInfoModel.getType());
                            dismissDialog();
                            // Takes effect only when the share call reports success and the caller
                            // asked for the toast; clearing the flag keeps later shares from
                            // queuing it again.
                            if (isShare && mIsShowToast) {
                                mIsShowToast = false;
                                mToastMsg = "恭喜任务完成";
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void openWeChatMiniProgram(final String json) {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return;
            }
            final WebShareInfoModel webShareInfoModel = GsonHelper.fromJson(json, WebShareInfoModel.class);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webShareInfoModel == null || TextUtils.isEmpty(webShareInfoModel.userName)) {
                        return;
                    }
                    ShareWXUtil.launchMiniProgram(context, webShareInfoModel.userName,
                            webShareInfoModel.path, webShareInfoModel.miniprogramType);
                }
            });
        }

        @JavascriptInterface
        public void openNewPage(final String json) {
            if (!BaiduDomainGuard.isUrlTrusted(pageUrl())) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String title = null;
                    String url = null;
                    boolean showTitleBar = false;
                    boolean webViewGoBack = false;
                    try {
                        JSONObject object = new JSONObject(json);
                        title = object.optString("title");
                        url = object.optString("url");
                        showTitleBar = object.optBoolean("showTitleBar", true);
                        webViewGoBack = object.optBoolean("webviewGoBack", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    WebViewActivity.openWithRouter(context, url, title, showTitleBar, webViewGoBack, null);
                }
            });
        }

        /**
         * Thin wrapper around the image loader that forwards the bitmap and tolerates a null
         * listener.
         */
        private void loadShareBitmap(String url, final LoadBitmapListener bitmapListener) {
            FrescoUtils.loadBitmap(context, url, new LoadBitmapListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmapListener != null) {
                        bitmapListener.onBitmapLoaded(bitmap);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiver(Object type) {
        if (type instanceof LoginEvent) {
            final LoginEvent loginEvent = (LoginEvent) type;
            callOnLoginState(loginEvent);
        }
    }

    /**
     * Type 1 sends a logged-in payload with display name and uid, and type 2 sends isLogin 0. Any
     * other type returns before calling the page. The null check covers a fragment with no host.
     */
    public void callOnLoginState(final LoginEvent loginEvent) {
        if (null == context) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebUserInfo.WebUserInfoData data = new WebUserInfo.WebUserInfoData();
                switch (loginEvent.getType()) {
                    case 1:
                        data.setIsLogin(1);
                        data.setDisplayname(AccountUtils.getInstance().getUsername());
                        data.setUid(AccountUtils.getInstance().getUid());
                        break;
                    case 2:
                        data.setIsLogin(0);
                        break;
                    default:
                        return;
                }
                WebUserInfo webUserInfo = new WebUserInfo();
                webUserInfo.setUserInfo(data);
                callJsFun("_loginStatusChange", GsonHelper.toJson(webUserInfo));
            }
        });
    }

    /**
     * Unlike callOnLoginState, the payload comes from the current account state rather than from
     * an event.
     */
    public void callOnShow() {
        if (null == context) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebUserInfo.WebUserInfoData data = new WebUserInfo.WebUserInfoData();
                if (AccountUtils.getInstance().isLoginValid()) {
                    data.setIsLogin(1);
                    data.setDisplayname(AccountUtils.getInstance().getUsername());
                    data.setUid(AccountUtils.getInstance().getUid());
                } else {
                    data.setIsLogin(0);
                }
                WebUserInfo webUserInfo = new WebUserInfo();
                webUserInfo.setUserInfo(data);
                callJsFun("_onShow", GsonHelper.toJson(webUserInfo));
            }
        });
    }

    @Override
    public void initFragment() {
        mWebView = (WebView) findViewById(R.id.web_view);
        initWebView(mWebView);
        mUrl = getFragStringParam("INTENT_URL");
        mTitle = getFragStringParam("INTENT_TITLE");
        mRightTitle = getFragStringParam("INTENT_RIGHT_TITLE");
        mHelpUrl = getFragStringParam("INTENT_HELP_URL");
        mIsShowToast = getFragBooleanParam("INTENT_SHOW_SHARE_TOAST");
        mWebviewGoBack = getFragBooleanParam("INTENT_WEBVIEW_GOBACK", true);
        mAddHead = getFragBooleanParam("INTENT_HEAD", false);
        setTitleText(mTitle);
        if (!TextUtils.isEmpty(mRightTitle)
                && !TextUtils.isEmpty(mHelpUrl)) {
            setTitleRightText(mRightTitle);
        }
        mRightFlush = getFragBooleanParam("INTENT_RIGHT_IMAGE_FLUSH", false);
        if (mRightFlush) {
            // The refresh icon is drawn at 20 by 20.
            setTitleRightImg(getResources().getDrawable(R.drawable.icon_scan_flush), 20, 20);
            mPageLoadingView.setEmptyView(new WebViewEmptyView(mActivity));
        }

        trace();
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void intData() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        Map<String, String> header = ApiHelperGateway.defaultHeaders();
        showPageLoadingView();
        if (mAddHead) {
            mWebView.loadUrl(mUrl, header);
        } else {
            mWebView.loadUrl(mUrl);
        }
        //隐藏标题栏
        if (getFragBooleanParam("INTENT_HIND_TITLEBAR", false)) {
            setTitleBarGone();
        } else {
            setTitleBarVisibile();
        }
    }

    /**
     * Used for the main view and for every popup child view from onCreateWindow, so child windows
     * get the same settings and the same bridge.
     */
    private void initWebView(final WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Appends an app marker and version name to the stock user agent; pre-online builds add a
        // flow flag after that.
        String mUserAgent = webSettings.getUserAgentString() + " baidub2b/" + ApkUtils.getVersionName();
        if (APP.isPreOnline()) {
            webSettings.setUserAgentString(mUserAgent + " Flow-Flag/preonline");
        } else {
            webSettings.setUserAgentString(mUserAgent);
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许web访问文件
        webSettings.setAllowFileAccess(true);
        //支持JS打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //数据资源自动加载，
        webSettings.setLoadsImagesAutomatically(true);
        //通用编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //是否允许从一个https页面读取其他的http、https资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //远程调试
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportMultipleWindows(true);
        // Network images stay blocked until onPageFinished lifts the block, so page text can
        // render before its images.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAppCachePath(mActivity.getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                showSSLDialog(handler);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mCallOnShow = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only when the loading state equals 1 are images unblocked and the loading view
                // hidden.
                if (getLoadingState() == 1) {
                    webView.getSettings().setBlockNetworkImage(false);
                    showPage();
                }
                if (context instanceof MainActivity) {
                    // Sent on every finished page, including reloads and in-page navigations,
                    // whenever the host is MainActivity.
                    callJsFun("_hasNaTabBar", null);
                }
                if (!mCallOnShow) {
                    mCallOnShow = true;
                    callOnShow();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (parserUrl(url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On M and later, errors go to the request-based overload below, so returning here
                // stops the error view from being handled twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                showPageErrorView();
                setTitleBarVisibile();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresource failures such as images or scripts are ignored; only a main-frame
                // failure swaps in the error view.
                if (request != null && request.isForMainFrame()) {
                    showPageErrorView();
                    setTitleBarVisibile();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when the title bar is not hidden and no fixed title
                // was passed in.
                boolean isHide = getFragBooleanParam("INTENT_HIND_TITLEBAR", false);
                if (!isHide && TextUtils.isEmpty(mTitle)) {
                    setTitleText(title);
                }
                if (mWebViewLoadListener != null) {
                    mWebViewLoadListener.onReceivedTitle(title);
                }
            }

            @Nullable
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }


            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                if (null != resultMsg) {
                    Object obj = resultMsg.obj;
                    if (obj != null) {
                        WebView.WebViewTransport transport = (WebView.WebViewTransport) obj;
                        WebView childView = new WebView(getViewContext());
                        initWebView(childView);
                        childView.setWebViewClient(new WebViewClient() {

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                ClickUtils.openH5WithGoBack(getViewContext(), url, "爱采购", url.startsWith(BridgeGatewayApi.getB2bHost()));
                                return true;
                            }
                        });
                        transport.setWebView(childView);
                        resultMsg.sendToTarget();
                    }
                }
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                //android5.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fileChooserParams.isCaptureEnabled()) {
                        openCamer(null, filePathCallback);
                    } else {
                        openPicture(null, filePathCallback);
                    }
                } else {
                    openPicture(null, filePathCallback);
                }
                return true;
            }

            // These are not overrides; older WebView builds call these methods by name and pass a
            // single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openPicture(uploadMsg, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openPicture(uploadMsg, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openPicture(uploadMsg, null);
            }
        });
        // Exposed as window.aipurchaseSdk to every page loaded in this view, which is why each
        // bridge method checks the page URL first.
        webView.addJavascriptInterface(new JsJavascript(), "aipurchaseSdk");
    }

    /**
     * A null result intent is answered as a cancel; otherwise the image path is read from the
     * INTENT_IMAGE_URL extra.
     */
    private void openCamer(final ValueCallback<Uri> uploadMsg, final ValueCallback<Uri[]> uploadMsgs) {
        BARouter.openModuleWithCallback(context, "CAMER", new ResultCallback() {
            @Override
            public void onResult(int type, Intent intent) {
                if (null == intent) {
                    callBackPic(null, uploadMsg, uploadMsgs);
                    return;
                }
                String picPath = intent.getStringExtra("INTENT_IMAGE_URL");
                callBackPic(picPath, uploadMsg, uploadMsgs);
            }
        });
    }

    private void callBackPic(String picPath,
                             final ValueCallback<Uri> uploadMsg, final ValueCallback<Uri[]> uploadMsgs) {
        Uri uri = null;
        if (!TextUtils.isEmpty(picPath)) {
            uri = Uri.fromFile(new File(picPath));
        }
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(uri);
        } else {
            if (uploadMsgs != null) {
                Uri[] uris = null;
                if (null != uri) {
                    uris = new Uri[]{uri};
                }
                uploadMsgs.onReceiveValue(uris);
            }
        }
    }

    /**
     * Same contract as openCamer, but the path is resolved from the picker's result intent through
     * PhotoUtils.
     */
    private void openPicture(final ValueCallback<Uri> uploadMsg, final ValueCallback<Uri[]> uploadMsgs) {
        BARouter.openModuleWithCallback(context, "PICTURE", new ResultCallback() {
            @Override
            public void onResult(int type, Intent intent) {
                if (intent == null) {
                    callBackPic(null, uploadMsg, uploadMsgs);
                    return;
                }
                String path = PhotoUtils.getRealPathFromIntent(context, intent);
                callBackPic(path, uploadMsg, uploadMsgs);
            }
        });
    }

    /**
     * A second request while video is already fullscreen is refused at once through
     * onCustomViewHidden. Otherwise the video view goes into a black holder on the window's decor
     * view, the status bar is hidden and landscape is forced.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // 视频全屏参数
        FrameLayout.LayoutParams coverScreenParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout decor = (FrameLayout) context.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(context);
        fullscreenContainer.addView(view, coverScreenParams);
        decor.addView(fullscreenContainer, coverScreenParams);
        customView = view;
        setStatusBarVisibility(false);
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    // 全屏容器界面，拦截触摸事件
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch so that nothing reaches the page underneath the fullscreen video.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    // 隐藏视频全屏
    private void hideCustomView() {
        // Reverses showCustomView: it forces portrait rather than restoring the previous
        // orientation, shows the status bar and removes the holder.
        if (customView == null) {
            return;
        }
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) context.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN serves as the mask, so passing 0 clears the flag and passing
        // FLAG_FULLSCREEN sets it; no other window flags change.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        context.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds "javascript:fn(args)" with args inserted raw, so they must already be a valid script
     * expression such as JSON; null or empty gives "fn()". evaluateJavascript appeared after
     * JELLY_BEAN_MR2, so older devices use loadUrl. The result is ignored.
     */
    private void callJsFun(String funName, String pars) {
        if (null == mWebView) {
            return;
        }
        String load = "javascript:" + funName + "(" + (TextUtils.isEmpty(pars) ? "" : pars) + ")";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.loadUrl(load);
        } else {
            mWebView.evaluateJavascript(load, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    }

    /**
     * Returns whether the URL was consumed. tel dials and returns true, and http or https return
     * false so the caller loads them. Any other scheme, a missing scheme or a parse exception
     * returns true, which drops the navigation. Example: "tel:123" dials "123".
     */
    private boolean parserUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("tel".equalsIgnoreCase(scheme)) {
                String number = uri.getSchemeSpecificPart();
                CallUtils.callPhone(context, number);
                return true;
            } else if ("http".equalsIgnoreCase(scheme)) {
                return false;
            } else if ("https".equalsIgnoreCase(scheme)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void showPage() {
        setPageLoadingViewGone();
    }

    /**
     * Checked in order: leave fullscreen and reload, go back in WebView history if allowed, run
     * double-back exit on the home page; false lets the host handle the key.
     */
    public boolean onBackPressed() {
        if (customView != null) {
            hideCustomView();
            showPageLoadingView();
            mWebView.reload();
            return true;
        }
        if (mWebView.canGoBack() && mWebviewGoBack) {
            mWebView.goBack();
            return true;
        }
        if (getFragBooleanParam("INTENT_HOME_PAGE", false)) {
            exitApp();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The first press shows a toast and the second within 3 seconds finishes all activities. Each
     * press posts its own 3-second reset, so a press at 0 s and another at 2 s exits, while a
     * second press at 4 s shows the toast again.
     */
    private void exitApp() {
        if (!mIsExitReady) {
            mIsExitReady = true;
            ToastUtil.showToast("再按一次返回键退出" + getResources().getString(R.string.bridge_app_name));
        } else {
            BaseFragActivity.finishAll();
        }
        // A no-argument Handler binds to the calling thread's looper, which here is the main
        // thread running the back key.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsExitReady = false;
            }
        }, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(mToastMsg)) {
            ToastUtil.showMessage(mToastMsg);
            mToastMsg = null;
        }
    }

    @Override
    public void onTitleRightTvClick() {
        if (!TextUtils.isEmpty(mRightTitle)
                && !TextUtils.isEmpty(mHelpUrl)) {
            WebViewActivity.open(context, mHelpUrl, "帮助");
        } else if (mRightFlush) {
            showPageLoadingView();
            mWebView.reload();
        }
    }

    /**
     * 显示Dialog
     */
    private void showSSLDialog(final SslErrorHandler handler) {
        if (isShowSSlErrorDialog) {
            handler.cancel();
        } else {
            isShowSSlErrorDialog = true;
            CustomAlertDialog.Builder mDialogBuilder = new CustomAlertDialog.Builder(context);
            mDialogBuilder.setTitle("\u63d0\u793a").setMessage("\u60a8\u8bbf\u95ee\u7684\u9875\u9762\u8ba4\u8bc1\u8bc1\u4e66\u5df2\u8fc7\u671f\uff0c\u662f\u5426\u7ee7\u7eed\u8bbf\u95ee?");
            mDialogBuilder.setPositiveButton("\u7ee7\u7eed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    isShowSSlErrorDialog = false;
                    mIsProceed = true;
                    handler.proceed();
                }
            });
            mDialogBuilder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isShowSSlErrorDialog = false;
                    handler.cancel();
                    mIsProceed = false;
                    context.finish();
                }
            });
            mSSLDialog = mDialogBuilder.create();
            mSSLDialog.show();
        }
    }

    /**
     * Tracks one event per initFragment, and only when both the page id and the event key are
     * non-empty.
     */
    private void trace() {
        String pageId = getFragStringParam("INTENT_TRACE_PAGEID");
        String eventKey = getFragStringParam("INTENT_TRACE_EVENTKEY");
        if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(eventKey)) {
            TrackUtil.trackEvent(pageId, eventKey);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getFragBooleanParam("INTENT_HOME_PAGE", false)) {
            if (mUpdateUtils != null) {
                mUpdateUtils.destroy();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds one listener, so a later call replaces it and null removes it.
     */
    public void setWebViewLoadListener(WebViewLoadListener loadListener) {
        this.mWebViewLoadListener = loadListener;
    }
}
