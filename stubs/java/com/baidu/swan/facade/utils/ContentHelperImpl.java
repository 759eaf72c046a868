// Stand-in for the maker's closed mini-program engine: the engine's default content helper for
// hosts that give none; it offers nothing.
package com.baidu.swan.facade.utils;

import com.baidu.swan.apps.adaptation.interfaces.IContentHelper;

public class ContentHelperImpl implements IContentHelper {
}
