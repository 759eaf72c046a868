// Stand-in for the maker's closed mini-program engine: the engine's default web view inspect for
// hosts that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanWebViewInspect;

public class DefaultSwanWebViewInspect implements ISwanWebViewInspect {
}
