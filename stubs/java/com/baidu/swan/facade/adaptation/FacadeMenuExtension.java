// Stand-in for the maker's closed mini-program engine: the engine's default menu extension for
// hosts that give none; it offers nothing.
package com.baidu.swan.facade.adaptation;

import com.baidu.swan.menu.ISwanAppMenuExtension;

public class FacadeMenuExtension implements ISwanAppMenuExtension {
}
