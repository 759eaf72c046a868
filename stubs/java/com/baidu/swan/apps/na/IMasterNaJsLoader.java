// Stand-in for the maker's closed mini-program engine: the host service for master na js loader
// that the runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.na;

public interface IMasterNaJsLoader {
    /**
     * The engine's own choice when the host gives none: it offers nothing.
     */
    IMasterNaJsLoader DEFAULT = new IMasterNaJsLoader() {
    };
}
