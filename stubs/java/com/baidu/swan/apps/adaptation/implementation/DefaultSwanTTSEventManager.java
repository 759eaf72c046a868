// Stand-in for the maker's closed mini-program engine: the engine's default TTS event manager for
// hosts that give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanTTSEventManager;
import com.baidu.swan.apps.performance.HybridUbcFlow;
import com.baidu.swan.apps.view.SwanAppActionBar;

public class DefaultSwanTTSEventManager implements ISwanTTSEventManager {
    @Override
    public void onTtsStart(HybridUbcFlow ubcFlow) {
    }

    @Override
    public void onTtsStop() {
    }

    @Override
    public boolean isTtsPlaying() {
        return false;
    }

    @Override
    public void updateActionBar(SwanAppActionBar actionBar, float scrollOffset, boolean scrolling) {
    }

    @Override
    public void bindActionBar(SwanAppActionBar actionBar) {
    }
}
