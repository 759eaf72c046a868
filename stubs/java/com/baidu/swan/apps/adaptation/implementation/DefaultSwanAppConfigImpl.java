// Stand-in for the maker's closed mini-program engine: the engine's configuration switches with
// their defaults; a host overrides the ones it wants.
package com.baidu.swan.apps.adaptation.implementation;

public class DefaultSwanAppConfigImpl {
    public boolean H() {
        return false;
    }
}
