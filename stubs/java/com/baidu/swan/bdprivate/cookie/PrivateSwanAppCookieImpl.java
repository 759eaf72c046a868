// Stand-in for the maker's closed mini-program engine: the engine's default cookie for hosts that
// give none; it offers nothing.
package com.baidu.swan.bdprivate.cookie;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCookie;

public class PrivateSwanAppCookieImpl implements ISwanAppCookie {
}
