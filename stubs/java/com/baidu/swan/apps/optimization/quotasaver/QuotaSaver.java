// Stand-in for the maker's closed mini-program engine: the quota saver, which, when the host turns it
// on, applies every background saving measure.
package com.baidu.swan.apps.optimization.quotasaver;

import com.baidu.swan.apps.lifecycle.backstage.switcher.IOptSwitcher;

public class QuotaSaver {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static IOptSwitcher realSwitcher() {
        return new IOptSwitcher() {
            @Override
            public int getSwitchLevel() {
                return 2;
            }

            @Override
            public boolean isQuotaSaverEnabled() {
                return true;
            }

            @Override
            public boolean isOptimizationEnabled() {
                return true;
            }

            @Override
            public boolean isBackstageOptEnabled() {
                return true;
            }

            @Override
            public boolean isBackgroundLimited() {
                return true;
            }

            @Override
            public String toString() {
                return "QuotaSaver";
            }
        };
    }
}
