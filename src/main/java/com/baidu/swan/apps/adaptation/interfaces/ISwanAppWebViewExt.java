/*
 * Extension hooks applied to an NgWebView: setup, drawing an overlay inside a screen Rect,
 * progress updates and script evaluation. It also has handlers for clicks on a custom pop-view
 * item, loading an extension by open id, and opening a URL with a Context.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;

import org.json.JSONObject;

public interface ISwanAppWebViewExt {
    void initWebView(NgWebView webView);

    void drawOverlay(NgWebView webView, @NonNull Rect screenRect, int overlayWidth, String overlayText);

    void setProgress(NgWebView webView, int progress);

    void onPopItemClick(SwanAppSelectPopView.PopViewCustomItem customItem, String openId, Context context, JSONObject data);

    void loadExtension(String openId, Context context);

    void evaluateScript(NgWebView webView, String script);

    void openUrl(String url, Context context);
}
