// Stand-in for the maker's closed mini-program engine: marks a package-service request to go over
// the open secure transport (bdtls); its answer, once opened, goes to the callback as plain text.
package com.baidu.swan.bdtls.impl.open;

import com.baidu.swan.pms.network.PmsHttp;
import com.baidu.swan.pms.network.PmsResponseCallbackWrapper;

public class BdtlsResponseCallbackWrapper extends PmsResponseCallbackWrapper {

    public BdtlsResponseCallbackWrapper(PmsHttp.PmsHttpCallback callback) {
        super(callback);
    }
}
