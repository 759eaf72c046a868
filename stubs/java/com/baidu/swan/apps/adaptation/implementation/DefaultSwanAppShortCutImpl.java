// Stand-in for the maker's closed mini-program engine: the engine's default short cut for hosts
// that give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppShortCut;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;

public class DefaultSwanAppShortCutImpl implements ISwanAppShortCut {
    @Override
    public void createShortCut(Context context, SwanAppLaunchInfo<?> componentParam) {
    }

    @Override
    public boolean isShortCutSupported() {
        return false;
    }
}
