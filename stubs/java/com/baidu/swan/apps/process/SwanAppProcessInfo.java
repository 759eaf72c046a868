// Stand-in for the maker's closed mini-program engine: the process a mini-program screen runs in.
// The app runs everything in its main process.
package com.baidu.swan.apps.process;

public enum SwanAppProcessInfo {
    MAIN
}
