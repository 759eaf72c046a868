// Stand-in for the maker's closed mini-program engine: the host's device-risk id (zid) source.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanAppZidManager {
}
