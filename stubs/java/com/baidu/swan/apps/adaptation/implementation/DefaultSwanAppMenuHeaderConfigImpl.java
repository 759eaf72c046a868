// Stand-in for the maker's closed mini-program engine: the engine's default menu header config for
// hosts that give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppMenuHeaderConfig;

public class DefaultSwanAppMenuHeaderConfigImpl implements ISwanAppMenuHeaderConfig {
    @Override
    public boolean isHeaderVisible() {
        return false;
    }
}
