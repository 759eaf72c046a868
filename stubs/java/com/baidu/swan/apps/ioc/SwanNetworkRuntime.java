// Stand-in for the maker's closed mini-program engine: the network runtime that
// SwanAppRuntime.getNetworkRuntime hands out; requests go through the engine's HTTP client.
package com.baidu.swan.apps.ioc;

import com.baidu.swan.network.config.SwanNetworkConfig;
import com.baidu.swan.network.manager.SwanHttpManager;

public class SwanNetworkRuntime {
    public static final SwanNetworkRuntime INSTANCE = new SwanNetworkRuntime();

    public void request(SwanNetworkConfig config) {
        SwanHttpManager.getDefault().request(config);
    }
}
