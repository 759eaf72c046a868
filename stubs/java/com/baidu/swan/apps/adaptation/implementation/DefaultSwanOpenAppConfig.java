// Stand-in for the maker's closed mini-program engine: the engine's default open app config for
// hosts that give none; it offers nothing (no-op answers).
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;
import android.content.Intent;
import com.baidu.swan.apps.adaptation.interfaces.ISwanOpenAppConfig;

public class DefaultSwanOpenAppConfig implements ISwanOpenAppConfig {
    @Override
    public boolean allowOpenApp() {
        return false;
    }

    @Override
    public boolean isConfirmRequired() {
        return false;
    }

    @Override
    public boolean tryOpenApp(Context context, Intent intent, String appId, String url, String eventCategory) {
        return false;
    }
}
