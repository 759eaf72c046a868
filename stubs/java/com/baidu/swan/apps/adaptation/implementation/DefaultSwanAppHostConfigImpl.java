// Stand-in for the maker's closed mini-program engine: the engine's default host config for hosts
// that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHostConfig;

public class DefaultSwanAppHostConfigImpl implements ISwanAppHostConfig {
}
