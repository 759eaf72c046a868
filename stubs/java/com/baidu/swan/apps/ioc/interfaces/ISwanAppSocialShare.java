// Stand-in for the maker's closed mini-program engine: the host's social sharing for mini-programs.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanAppSocialShare {
}
