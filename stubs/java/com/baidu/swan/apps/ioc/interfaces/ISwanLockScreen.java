// Stand-in for the maker's closed mini-program engine: the host service for lock screen that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanLockScreen {
    /**
     * The engine's own choice when the host gives none: it offers nothing.
     */
    ISwanLockScreen DEFAULT = new ISwanLockScreen() {
    };
}
