// Stand-in for the maker's closed mini-program engine: which resource-saving measures apply to
// mini-programs in the background.
package com.baidu.swan.apps.lifecycle.backstage.switcher;

public interface IOptSwitcher {
    /**
     * 0 none, higher saves more.
     */
    int getSwitchLevel();

    boolean isQuotaSaverEnabled();

    boolean isOptimizationEnabled();

    boolean isBackstageOptEnabled();

    boolean isBackgroundLimited();
}
