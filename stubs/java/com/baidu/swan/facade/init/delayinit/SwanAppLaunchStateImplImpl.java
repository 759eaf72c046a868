// Stand-in for the maker's closed mini-program engine: the engine's default launch state for hosts
// that give none; it offers nothing.
package com.baidu.swan.facade.init.delayinit;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLaunchState;

public class SwanAppLaunchStateImplImpl implements ISwanAppLaunchState {
}
