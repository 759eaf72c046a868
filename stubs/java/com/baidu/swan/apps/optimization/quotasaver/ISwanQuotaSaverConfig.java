// Stand-in for the maker's closed mini-program engine: the host service for quota saver config that
// the runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.optimization.quotasaver;

public interface ISwanQuotaSaverConfig {
    /**
     * The engine's own choice when the host gives none: it offers nothing.
     */
    ISwanQuotaSaverConfig DEFAULT = new ISwanQuotaSaverConfig() {
    };
}
