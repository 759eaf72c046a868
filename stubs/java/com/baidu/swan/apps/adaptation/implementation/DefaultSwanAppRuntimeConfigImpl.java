// Stand-in for the maker's closed mini-program engine: the engine's default runtime config: no
// runtime of its own (null), the host named by its launch scheme.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRuntimeConfig;
import com.baidu.swan.apps.util.SwanLaunchSchemeUtils;

public class DefaultSwanAppRuntimeConfigImpl implements ISwanAppRuntimeConfig {
    @Override
    public String getRuntimeVersion() {
        return null;
    }

    @Override
    public String getRuntimeChannel() {
        return null;
    }

    @Override
    public String getRuntimeUrl() {
        return null;
    }

    @Override
    public String getRuntimePath() {
        return null;
    }

    @Override
    public String getHostName() {
        return SwanLaunchSchemeUtils.SCHEME;
    }
}
