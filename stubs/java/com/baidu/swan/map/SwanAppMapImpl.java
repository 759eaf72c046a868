// Stand-in for the maker's closed mini-program engine: the engine's default map for hosts that give
// none; it offers nothing.
package com.baidu.swan.map;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppMap;

public class SwanAppMapImpl implements ISwanAppMap {
}
