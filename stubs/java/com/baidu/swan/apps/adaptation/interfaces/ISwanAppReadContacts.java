// Stand-in for the maker's closed mini-program engine: the host service for read contacts that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppReadContacts {

    /**
     * The engine's default when the host gives none: it offers nothing.
     */
    class DefaultReadContacts implements ISwanAppReadContacts {
    }
}
