// Stand-in for the maker's closed mini-program engine: the host service for file fetcher that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces.filefetcher;

public interface ISwanFileFetcher {

    /**
     * The engine's default when the host gives none: it offers nothing.
     */
    class DefaultImpl implements ISwanFileFetcher {
    }
}
