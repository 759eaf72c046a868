// Stand-in for the maker's closed mini-program engine: the host service for ad download that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppAdDownload {

    /**
     * The engine's default when the host gives none: it offers nothing.
     */
    class DefaultSwanAppAdDownloadImpl implements ISwanAppAdDownload {
    }
}
