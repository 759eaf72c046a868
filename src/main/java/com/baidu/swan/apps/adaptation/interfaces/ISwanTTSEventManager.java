/*
 * Text-to-speech hooks: start takes a HybridUbcFlow, and stop plus a playing flag track state. An
 * action bar can be bound and then updated from a scroll offset and a scrolling flag.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.performance.HybridUbcFlow;
import com.baidu.swan.apps.view.SwanAppActionBar;

public interface ISwanTTSEventManager {
    void onTtsStart(HybridUbcFlow ubcFlow);

    void onTtsStop();

    boolean isTtsPlaying();

    void updateActionBar(SwanAppActionBar actionBar, float scrollOffset, boolean scrolling);

    void bindActionBar(SwanAppActionBar actionBar);
}
