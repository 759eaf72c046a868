// Stand-in for the maker's closed mini-program engine: the host service for H5 download that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppH5Download {

    /**
     * The engine's default when the host gives none: it offers nothing.
     */
    class DefaultSwanAppH5Download implements ISwanAppH5Download {
    }
}
