// Stand-in for the maker's closed mini-program engine: the web view that renders a mini-program page (slave).
package com.baidu.swan.apps.core.container;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.baidu.swan.apps.adaptation.webview.ISwanAppWebView;
import com.baidu.swan.apps.runtime.config.SwanCustomMenuConfig;
import com.baidu.webkit.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public class NgWebView extends WebView implements ISwanAppWebView {
    public NgWebView(Context context) {
        super(context);
    }

    /**
     * The items the mini-program adds to the long-press menu of selected text.
     */
    public List<SwanCustomMenuConfig> customTextMenus = new ArrayList<>();

    public void setCustomTextMenus(List<SwanCustomMenuConfig> menus) {
        customTextMenus = menus == null ? new ArrayList<>() : new ArrayList<>(menus);
    }

    /** Whether the page's text-selection extension is on (initExtension). */
    public boolean extensionReady;
    /** Where the selection pop-up last showed, and for what kind of element. */
    public Rect selectPopRect;
    public String selectPopViewType;

    public void initExtension() {
        extensionReady = true;
    }

    /**
     * Shows the selection pop-up at screenRect (the page rendered renderHeight high); false when
     * the extension is off or the selection has no area.
     */
    public boolean showSelectPopView(Rect screenRect, int renderHeight, String viewType, boolean withCustomItems) {
        if (!extensionReady || screenRect == null || screenRect.isEmpty()) {
            return false;
        }
        selectPopRect = new Rect(screenRect);
        selectPopViewType = viewType;
        return true;
    }

    public View getWebView() {
        return this;
    }
}
