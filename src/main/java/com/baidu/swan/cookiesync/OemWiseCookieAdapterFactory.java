/*
 * Maps host names to IWiseCookieAdapter instances, filled once in a static block.
 * writeSwanInfoToHostCookie uses the chosen adapter to read and store host cookies.
 */
package com.baidu.swan.cookiesync;

import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.cookieadapter.utils.OEMConstants;
import com.baidu.swan.cookiesync.impl.DefaultWiseCookieAdapter;
import com.baidu.swan.cookiesync.impl.OppoWiseCookieAdapter;
import com.baidu.swan.cookiesync.impl.VivoWiseCookieAdapter;
import com.baidu.swan.cookiesync.impl.XiaomiWiseCookieAdapter;
import com.baidu.swan.cookiesync.ioc.IWiseCookieAdapter;

import java.util.HashMap;

public class OemWiseCookieAdapterFactory {
    public static final HashMap<String, IWiseCookieAdapter> adapters = new HashMap();
    static {
        adapters.put("mibrowser", new XiaomiWiseCookieAdapter());
        adapters.put("vivobrowser", new VivoWiseCookieAdapter());
        adapters.put(OEMConstants.oemBrowserKey, new OppoWiseCookieAdapter());
        adapters.put("swandemo", new DefaultWiseCookieAdapter());
    }
    public static IWiseCookieAdapter getAdapter(){
        // A host name with no registered adapter gives null.
        IWiseCookieAdapter adapter = adapters.get(SwanAppRuntime.provideConfig().getHostName());
        return adapter;
    }
}
