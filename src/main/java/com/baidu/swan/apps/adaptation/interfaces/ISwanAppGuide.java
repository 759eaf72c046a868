/*
 * Declares the hooks for an in-app guide. They check whether a guide has been shown or can be
 * shown for an Activity, prepare and update it from a SwanApp, and show it plainly or as a dialog
 * with trigger, button, checker and close listener. They also save guide state keyed by app id.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.swan.apps.guide.SwanAppGuideDialogChecker;
import com.baidu.swan.apps.guide.SwanAppGuideDialogManager;
import com.baidu.swan.apps.runtime.SwanApp;

public interface ISwanAppGuide {
    /**
     * The Activity argument may be null, as the annotation allows.
     */
    boolean isGuideShown(@Nullable Activity activity);

    boolean canShowGuide(@Nullable Activity activity);

    void showGuide(@NonNull Context context);

    void handleGuideCallback(CallbackHandler handler);

    void prepareGuide(SwanApp swanApp);

    void saveGuideState(@NonNull String appId);

    String getGuideText(@NonNull Context context);

    void updateGuide(SwanApp swanApp);

    void showGuideDialog(@NonNull Activity activity, String triggerType, String buttonType, SwanAppGuideDialogChecker checker, SwanAppGuideDialogManager.OnGuideDialogCloseListener listener);
}
