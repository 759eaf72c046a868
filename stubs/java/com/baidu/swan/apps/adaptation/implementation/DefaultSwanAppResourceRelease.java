// Stand-in for the maker's closed mini-program engine: the engine's default resource release for
// hosts that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppResourceRelease;

public class DefaultSwanAppResourceRelease implements ISwanAppResourceRelease {
}
