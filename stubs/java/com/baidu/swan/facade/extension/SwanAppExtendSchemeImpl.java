// Stand-in for the maker's closed mini-program engine: the engine's default extension for hosts
// that give none; it offers nothing.
package com.baidu.swan.facade.extension;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppExtension;

public class SwanAppExtendSchemeImpl implements ISwanAppExtension {
}
