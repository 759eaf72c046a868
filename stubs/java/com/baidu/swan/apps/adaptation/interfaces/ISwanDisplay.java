// Stand-in for the maker's closed mini-program engine: how the running mini-program is shown; the
// runtime's IoC provider hands out the host's version.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanDisplay {
    /**
     * The kind of mini-program shown: "swan" (an app) or "swangame" (a game).
     */
    String getAppType();
}
