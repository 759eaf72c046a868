// Stand-in for the maker's closed mini-program engine: the engine's default display: hosts of the
// stand-in run apps, not games.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanDisplay;

public class DefaultSwanDisplayImpl implements ISwanDisplay {
    @Override
    public String getAppType() {
        return "swan";
    }
}
