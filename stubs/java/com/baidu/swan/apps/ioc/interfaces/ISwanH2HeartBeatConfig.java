// Stand-in for the maker's closed mini-program engine: the host service for H2 heart beat config
// that the runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanH2HeartBeatConfig {
    /**
     * The engine's own choice when the host gives none: it offers nothing.
     */
    ISwanH2HeartBeatConfig DEFAULT = new ISwanH2HeartBeatConfig() {
    };
}
