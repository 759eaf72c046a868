// Stand-in for the maker's closed mini-program engine: the engine's default choose address for
// hosts that give none; it offers nothing.
package com.baidu.swan.bdprivate.address;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseAddress;

public class SwanAppChooseAddressImpl implements ISwanAppChooseAddress {
}
