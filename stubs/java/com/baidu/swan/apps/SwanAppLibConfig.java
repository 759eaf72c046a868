// Stand-in for the maker's closed mini-program engine: its build switches.
package com.baidu.swan.apps;

public class SwanAppLibConfig {
    /**
     * Debug build: extra logging. Off, as in a release build.
     */
    public static final boolean a = false;
    public static final boolean DEBUG = a;
}
