// Stand-in for the maker's closed mini-program engine: marks a package-service request to go over
// the engine's own secure transport; here that is the same transport (bdtls) as the open one.
package com.baidu.swan.bdtls.impl.callback;

import com.baidu.swan.bdtls.impl.open.BdtlsResponseCallbackWrapper;
import com.baidu.swan.pms.network.PmsHttp;

public class PmsBdtlsResponseCallbackWrapper extends BdtlsResponseCallbackWrapper {

    public PmsBdtlsResponseCallbackWrapper(PmsHttp.PmsHttpCallback callback) {
        super(callback);
    }
}
