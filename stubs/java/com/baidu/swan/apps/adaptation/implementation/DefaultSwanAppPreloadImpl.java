// Stand-in for the maker's closed mini-program engine: the engine's default preload for hosts that
// give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPreload;
import java.util.concurrent.Executor;

public class DefaultSwanAppPreloadImpl implements ISwanAppPreload {
    @Override
    public boolean isPreloadReady() {
        return false;
    }

    @Override
    public void startPreload(Executor executor) {
    }
}
