// Stand-in for the maker's closed mini-program engine: the tab bar at the bottom of a page.
package com.baidu.swan.apps.tabbar.controller;

import android.view.View;

public class SwanAppBottomBarViewController {
    public final View bottomBarView;

    public SwanAppBottomBarViewController(View bottomBarView) {
        this.bottomBarView = bottomBarView;
    }

    public View getBottomBarView() {
        return bottomBarView;
    }

    /**
     * Whether the bar is on screen; withAnimation: whether a bar still sliding in counts (the
     * stand-in's bar does not slide).
     */
    public boolean isBottomBarShown(boolean withAnimation) {
        return bottomBarView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the bar again after something hid it.
     */
    public void refreshBottomBar(boolean withAnimation) {
        bottomBarView.setVisibility(View.VISIBLE);
    }

    /**
     * The bar's height in pixels.
     */
    public int n() {
        return bottomBarView.getHeight();
    }
}
