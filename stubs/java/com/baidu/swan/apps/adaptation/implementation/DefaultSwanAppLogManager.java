// Stand-in for the maker's closed mini-program engine: the engine's default log manager for hosts
// that give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLogManager;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public class DefaultSwanAppLogManager implements ISwanAppLogManager {
    @Override
    public void uploadLogs(Context context, TypedCallback<Boolean> typedCallback) {
        typedCallback.onCallback(false);
    }
}
