// Stand-in for the maker's closed mini-program engine: remembers the WeChat payment in progress so
// the WeChat result screen can answer it.
package com.baidu.swan.apps.pay;

import com.baidu.payment.callback.PayCallback;

public class SwanAppPayLaunchMsg {
    public static final SwanAppPayLaunchMsg instance = new SwanAppPayLaunchMsg();
    /**
     * Callback of the WeChat payment last sent out.
     */
    public PayCallback d;

    public static SwanAppPayLaunchMsg f() {
        return instance;
    }
}
