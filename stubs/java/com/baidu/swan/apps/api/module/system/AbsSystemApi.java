// Stand-in for the maker's closed mini-program engine: the base of the system APIs (device and
// window settings).
package com.baidu.swan.apps.api.module.system;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;

public abstract class AbsSystemApi extends SwanBaseApi {

    public AbsSystemApi(ISwanApiContext apiContext) {
        super(apiContext);
    }

    @Override
    public String getModule() {
        return "System";
    }
}
