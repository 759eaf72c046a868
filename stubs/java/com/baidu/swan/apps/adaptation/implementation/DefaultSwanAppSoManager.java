// Stand-in for the maker's closed mini-program engine: the engine's default so manager for hosts
// that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppSoManager;

public class DefaultSwanAppSoManager implements ISwanAppSoManager {
}
