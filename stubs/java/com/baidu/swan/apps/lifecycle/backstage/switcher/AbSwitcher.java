// Stand-in for the maker's closed mini-program engine: the saving measures as the A/B experiment
// sets them; the stand-in runs no experiment, so none is on.
package com.baidu.swan.apps.lifecycle.backstage.switcher;

public class AbSwitcher implements IOptSwitcher {
    @Override
    public int getSwitchLevel() {
        return 0;
    }

    @Override
    public boolean isQuotaSaverEnabled() {
        return false;
    }

    @Override
    public boolean isOptimizationEnabled() {
        return false;
    }

    @Override
    public boolean isBackstageOptEnabled() {
        return false;
    }

    @Override
    public boolean isBackgroundLimited() {
        return false;
    }

    @Override
    public String toString() {
        return "AbSwitcher";
    }
}
