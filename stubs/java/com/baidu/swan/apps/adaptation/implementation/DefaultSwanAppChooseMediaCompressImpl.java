// Stand-in for the maker's closed mini-program engine: the engine's default choose media compress
// for hosts that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseMediaCompress;

public class DefaultSwanAppChooseMediaCompressImpl implements ISwanAppChooseMediaCompress {
}
