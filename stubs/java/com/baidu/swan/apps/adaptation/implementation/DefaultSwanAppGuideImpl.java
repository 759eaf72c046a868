// Stand-in for the maker's closed mini-program engine: the engine's default guide for hosts that
// give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import android.app.Activity;
import android.content.Context;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppGuide;
import com.baidu.swan.apps.guide.SwanAppGuideDialogChecker;
import com.baidu.swan.apps.guide.SwanAppGuideDialogManager;
import com.baidu.swan.apps.runtime.SwanApp;

public class DefaultSwanAppGuideImpl implements ISwanAppGuide {
    @Override
    public boolean isGuideShown(Activity activity) {
        return false;
    }

    @Override
    public boolean canShowGuide(Activity activity) {
        return false;
    }

    @Override
    public void showGuide(Context context) {
    }

    @Override
    public void handleGuideCallback(CallbackHandler handler) {
    }

    @Override
    public void prepareGuide(SwanApp swanApp) {
    }

    @Override
    public void saveGuideState(String appId) {
    }

    @Override
    public String getGuideText(Context context) {
        return null;
    }

    @Override
    public void updateGuide(SwanApp swanApp) {
    }

    @Override
    public void showGuideDialog(Activity activity, String triggerType, String buttonType, SwanAppGuideDialogChecker checker, SwanAppGuideDialogManager.OnGuideDialogCloseListener listener) {
    }
}
