// Stand-in for the maker's closed mini-program engine: the host service for apk fetcher that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces.apkfetcher;

public interface ISwanApkFetcher {

    /**
     * The engine's default when the host gives none: it offers nothing.
     */
    class DefaultImpl implements ISwanApkFetcher {
    }
}
