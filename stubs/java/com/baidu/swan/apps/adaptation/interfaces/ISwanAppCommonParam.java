// Stand-in for the maker's closed mini-program engine: adds the host's common parameters to the URL
// of a request to the engine's server; the runtime's IoC provider hands out the host's version.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppCommonParam {
    String processUrl(String url);

    /**
     * The engine's short name for processUrl.
     */
    default String j(String url) {
        return processUrl(url);
    }
}
