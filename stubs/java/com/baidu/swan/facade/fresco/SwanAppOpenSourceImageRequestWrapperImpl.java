// Stand-in for the maker's closed mini-program engine: the engine's default image request wrapper
// for hosts that give none; it offers nothing.
package com.baidu.swan.facade.fresco;

import com.baidu.swan.apps.core.prefetch.image.fresco.ISwanAppImageRequestWrapper;

public class SwanAppOpenSourceImageRequestWrapperImpl implements ISwanAppImageRequestWrapper {
}
