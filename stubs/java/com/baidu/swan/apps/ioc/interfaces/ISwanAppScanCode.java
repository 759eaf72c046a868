// Stand-in for the maker's closed mini-program engine: the host's scan-code service.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanAppScanCode {
}
