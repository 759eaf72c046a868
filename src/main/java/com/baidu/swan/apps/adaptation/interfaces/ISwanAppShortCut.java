/*
 * Creates a shortcut from launch info; isShortCutSupported lets callers check for support before
 * calling createShortCut.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;

public interface ISwanAppShortCut {
    void createShortCut(Context context, SwanAppLaunchInfo<?> componentParam);

    boolean isShortCutSupported();
}
