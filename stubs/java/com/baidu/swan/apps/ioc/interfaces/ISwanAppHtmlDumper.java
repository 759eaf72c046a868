// Stand-in for the maker's closed mini-program engine: the host service for html dumper that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanAppHtmlDumper {
    /**
     * The engine's own choice when the host gives none: it offers nothing.
     */
    ISwanAppHtmlDumper DEFAULT = new ISwanAppHtmlDumper() {
    };
}
