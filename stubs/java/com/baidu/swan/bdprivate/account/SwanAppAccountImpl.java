// Stand-in for the maker's closed mini-program engine: the engine's default account for hosts that
// give none; it offers nothing.
package com.baidu.swan.bdprivate.account;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount;

public class SwanAppAccountImpl implements ISwanAppAccount {
}
