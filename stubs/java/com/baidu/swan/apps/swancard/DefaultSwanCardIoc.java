// Stand-in for the maker's closed mini-program engine: the engine's default card ioc for hosts that
// give none; it offers nothing.
package com.baidu.swan.apps.swancard;

public class DefaultSwanCardIoc implements ISwanCardIoc {
}
