/*
 * Maps host names to cookie adapters, filled once in a static block, and returns the adapter
 * registered for the running host's configured name.
 */
package com.baidu.swan.cookieadapter;

import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.cookieadapter.impl.DefaultHostWebViewRefAdapterImpl;
import com.baidu.swan.cookieadapter.impl.OppoWebViewRefAdapterImpl;
import com.baidu.swan.cookieadapter.impl.VivoWebViewRefAdapterImpl;
import com.baidu.swan.cookieadapter.impl.XiaomiWebViewRefAdapterImpl;
import com.baidu.swan.cookieadapter.ioc.IOEMHostWebViewRefAdapter;
import com.baidu.swan.cookieadapter.utils.OEMConstants;

import java.util.HashMap;

public class OEMWebviewCookieRefFactory {
    /**
     * Keyed by host name; one key comes from OEMConstants rather than from a literal.
     */
    public static final HashMap<String, IOEMHostWebViewRefAdapter> adapters = new HashMap();
    static {
        adapters.put("swandemo", new DefaultHostWebViewRefAdapterImpl());
        adapters.put(OEMConstants.oemBrowserKey, new OppoWebViewRefAdapterImpl());
        adapters.put("vivobrowser", new VivoWebViewRefAdapterImpl());
        adapters.put("mibrowser", new XiaomiWebViewRefAdapterImpl());
    }
    public static IOEMHostWebViewRefAdapter getAdapter(){
        // HashMap.get returns null when the host name has no registered adapter, and the caller
        // receives that null.
        IOEMHostWebViewRefAdapter adapter = adapters.get(SwanAppRuntime.provideConfig().getHostName());
        return adapter;
    }
}
