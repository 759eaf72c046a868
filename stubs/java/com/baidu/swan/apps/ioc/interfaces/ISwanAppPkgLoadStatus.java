// Stand-in for the maker's closed mini-program engine: the host service for pkg load status that
// the runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanAppPkgLoadStatus {

    /**
     * The engine's default when the host gives none: it offers nothing.
     */
    class DefaultSwanAppPkgLoadStatus implements ISwanAppPkgLoadStatus {
    }
}
