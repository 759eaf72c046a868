// Stand-in for the maker's closed mini-program engine: the engine's default rebate info for hosts
// that give none; it offers nothing.
package com.baidu.swan.bdprivate.extensions.rebate;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRebateInfo;

public class RebateInfoManager implements ISwanAppRebateInfo {
}
