// Stand-in for the maker's closed mini-program engine: the base of the routing APIs (category
// "Router").
package com.baidu.swan.apps.api.module.router;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;

public abstract class AbsRouterApi extends SwanBaseApi {
    public AbsRouterApi(ISwanApiContext context) {
        super(context);
    }

    @Override
    public String getCategory() {
        return "Router";
    }
}
