// Stand-in for the maker's closed mini-program engine: the engine's default location for hosts that
// give none; it offers nothing.
package com.baidu.swan.location;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation;

public class SwanAppLocationImpl implements ISwanAppLocation {
}
