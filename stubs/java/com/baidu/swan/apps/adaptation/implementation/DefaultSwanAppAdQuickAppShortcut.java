// Stand-in for the maker's closed mini-program engine: the engine's default ad quick app shortcut
// for hosts that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAdQuickAppShortcut;

public class DefaultSwanAppAdQuickAppShortcut implements ISwanAppAdQuickAppShortcut {
}
