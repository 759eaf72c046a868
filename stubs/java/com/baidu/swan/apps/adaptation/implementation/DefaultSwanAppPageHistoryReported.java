// Stand-in for the maker's closed mini-program engine: the engine's default page history reported
// for hosts that give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageHistoryReported;
import com.baidu.swan.apps.model.SwanAppPageParam;

public class DefaultSwanAppPageHistoryReported implements ISwanAppPageHistoryReported {
    @Override
    public void reportPage(SwanAppPageParam param) {
    }
}
