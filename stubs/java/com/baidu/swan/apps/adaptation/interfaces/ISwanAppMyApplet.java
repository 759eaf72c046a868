// Stand-in for the maker's closed mini-program engine: the host service for my applet that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppMyApplet {

    /**
     * The engine's default when the host gives none: it offers nothing.
     */
    class DefaultSwanAppMyAppletImpl implements ISwanAppMyApplet {
    }
}
