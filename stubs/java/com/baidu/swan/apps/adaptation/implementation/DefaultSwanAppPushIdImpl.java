// Stand-in for the maker's closed mini-program engine: the engine's default push id for hosts that
// give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPushId;

public class DefaultSwanAppPushIdImpl implements ISwanAppPushId {
}
