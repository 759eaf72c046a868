/*
 * A WebView that renders goods-description HTML with a fixed mobile style, loads images only after
 * the page finishes, and opens an image viewer when a picture is tapped. initSettings, run from
 * both constructors, configures the settings, installs a client that consumes every navigation
 * request, and registers the goodsDetailSDK JavaScript bridge. setData prepends a viewport tag and
 * a style sheet, then loads the markup. When loading finishes, the client unblocks network images,
 * injects a script that attaches tap handlers to every img element, and notifies the draw
 * listener. Taps come back through JsJavascript.onImgClick, which parses the image list and opens
 * ImageDetailActivity.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.detail.model.GoodsDetailImgModel;
import com.baidu.newbridge.detail.utils.RichTextUtils;
import com.baidu.newbridge.detail.view.base.OnGoodsDetailDrawListener;
import com.baidu.newbridge.main.im.model.ImageData;

import java.util.ArrayList;

public class GoodsDetailWebView extends WebView {

    /**
     * Optional. onFinish is called on it after each page load finishes, and the call is skipped
     * when it is null.
     */
    public OnGoodsDetailDrawListener drawListener;

    public GoodsDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        initSettings();
    }

    public final void initSettings() {

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportMultipleWindows(true);
        // Network images stay blocked during the initial load, so the text appears first.
        // onPageFinished lifts the block.
        webSettings.setBlockNetworkImage(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Order matters here. The script runs after the page has loaded, so it sees every
                // img element, and the listener is told only after the handlers are attached.
                super.onPageFinished(view, url);
                getSettings().setBlockNetworkImage(false);
                injectImageClickScript();
                if (drawListener != null) {
                    drawListener.onFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }
        });
        // The page reaches onImgClick through window.goodsDetailSDK, which is the name the
        // injected script calls.
        addJavascriptInterface(new JsJavascript(), "goodsDetailSDK");
    }

    // Collects all image URLs of the page and reports image taps to the JS bridge
    public final void injectImageClickScript() {
        // evaluateJavascript exists only from API 19, so older versions run the same script
        // through a javascript: URL.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            loadUrl("javascript:(function(){" +
                    "var imgs=document.getElementsByTagName(\"img\");" +
                    "var images=[];" +
                    "for(var i=0;i<imgs.length;i++){" +
                    "images.push(imgs[i].src);" +
                    "imgs[i].onclick=function(){" +
                    "var obj={};" +
                    "obj.currentImg=this.src;" +
                    "obj.images=images;" +
                    "window.goodsDetailSDK.onImgClick(JSON.stringify(obj));" +
                    "}" +
                    "}" +
                    "})()");
        } else {
            // The result callback is empty because nothing the script returns is used.
            evaluateJavascript("javascript:(function(){" +
                    "var imgs=document.getElementsByTagName(\"img\");" +
                    "var images=[];" +
                    "for(var i=0;i<imgs.length;i++){" +
                    "images.push(imgs[i].src);" +
                    "imgs[i].onclick=function(){" +
                    "var obj={};" +
                    "obj.currentImg=this.src;" +
                    "obj.images=images;" +
                    "window.goodsDetailSDK.onImgClick(JSON.stringify(obj));" +
                    "}" +
                    "}" +
                    "})()", value -> {

            });
        }

    }

    public OnGoodsDetailDrawListener getOnGoodsDetailDrawListener () {
        return drawListener;
    }

    public void setData(String html) {
        String htmlFormat = "<meta name=\"viewport\" content=\"width=device-width,initial-scale" +
                "=1,maximum-scale=1,user-scalable=0\"><style>* {font-size:16px;line-height:26px;" +
                "color:#555555;word-wrap:break-word;word-break:break-all}p {color:#555555;" +
                "line-height:26px;margin:0px}table {border-collapse:collapse;min-width:100%;word" +
                "-wrap:normal;word-break:normal}richtext-table-wrapper {-webkit-overflow" +
                "-scrolling:touch;overflow-x:auto;}th {background-color:#f7f7f7;font-weight:700}td" +
                " {border:0.5px solid #ddd;padding:5px 10px;text-align:left}</style>";
        LogUtil.debug(htmlFormat);
        // A null base URL loads the content as about:blank. The style block comes before the
        // description so its rules apply to all of it.
        loadDataWithBaseURL(null, htmlFormat + html, "text/html", "utf-8", null);
    }

    public class JsJavascript {
        public JsJavascript() {
        }

        /**
         * Called from page script on the WebView's bridge thread, not the UI thread, with a JSON
         * object that holds currentImg and images. It returns without opening anything when the
         * JSON does not parse or the image list is empty.
         */
        @JavascriptInterface
        public void onImgClick(String data) {
            GoodsDetailImgModel model = GsonHelper.fromJson(data, GoodsDetailImgModel.class);
            if (model == null || ListUtil.isEmpty(model.getImages())) {
                return;
            }

            ArrayList<ImageData> images = new ArrayList<>();
            for (String imgUrl : model.getImages()) {
                ImageData imageData = new ImageData ();
                imageData.picUrl = imgUrl;
                // Only the height, element 1 of the computed size, is stored for each image.
                imageData.height = RichTextUtils.computeImageSize(getContext(), imgUrl)[1];
                images.add(imageData);
            }
            // Passes the full image list together with the URL of the tapped image.
            ImageDetailActivity.openImageList(getContext(), images, model.getCurrentImg());
        }
    }

    public void setOnGoodsDetailDrawListener(OnGoodsDetailDrawListener listener) {
        this.drawListener = listener;
    }



}
