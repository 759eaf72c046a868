// Stand-in for the maker's closed mini-program engine: the engine's default game center for hosts
// that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanGameCenter;

public class DefaultSwanGameCenterImpl implements ISwanGameCenter {
}
