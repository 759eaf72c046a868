// Stand-in for the maker's closed mini-program engine: the host service for sensitive device info
// that the runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

public interface ISensitiveDeviceInfo {
    /** The device id (cuid) the engine reports. */
    String m(Context context);
}
