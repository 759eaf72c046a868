// Stand-in for the maker's closed mini-program engine: a mini-program page (the web page of one
// route) on screen.
package com.baidu.swan.apps.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.swan.apps.adaptation.webview.ISwanAppSlaveManager;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.apps.tabbar.controller.SwanAppBottomBarViewController;

public class SwanAppFragment extends SwanAppBaseFragment {

    /**
     * The manager of the page's web view; null until the engine gives the page one.
     */
    public ISwanAppSlaveManager<?> slaveManager;

    public ISwanAppSlaveManager<?> getSlaveManager() {
        return slaveManager;
    }

    /**
     * The id under which the controller knows the page's web view.
     */
    public String webViewId;
    /**
     * What the page shows above its web view (null when nothing).
     */
    public View contentView;
    public SwanAppBottomBarViewController bottomBarViewController;
    public SwanAppPageParam pageParams;

    /**
     * The page's view is its web view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return SwanAppController.getInstance().findWebView(webViewId);
    }

    public String getWebViewId() {
        return webViewId;
    }

    public View getContentView() {
        return contentView;
    }

    public SwanAppBottomBarViewController getBottomBarViewController() {
        return bottomBarViewController;
    }

    public SwanAppPageParam getPageParams() {
        return pageParams;
    }

    // The engine's short names.

    /**
     * The page's view, where overlays go; null before it has one.
     */
    public ViewGroup t1() {
        return getView() instanceof ViewGroup ? (ViewGroup) getView() : null;
    }

    /**
     * Whether the page has a tab bar.
     */
    public boolean K1() {
        return bottomBarViewController != null;
    }

    /**
     * Whether the page's tab bar is on screen.
     */
    public boolean y3() {
        return bottomBarViewController != null && bottomBarViewController.isBottomBarShown(false);
    }

    public SwanAppBottomBarViewController n3() {
        return bottomBarViewController;
    }
}
