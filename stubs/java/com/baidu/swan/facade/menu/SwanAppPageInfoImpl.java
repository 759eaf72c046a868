// Stand-in for the maker's closed mini-program engine: the engine's default page info for hosts
// that give none; it offers nothing.
package com.baidu.swan.facade.menu;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageInfo;

public class SwanAppPageInfoImpl implements ISwanAppPageInfo {
}
