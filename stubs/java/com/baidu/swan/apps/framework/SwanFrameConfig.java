// Stand-in for the maker's closed mini-program engine: how the host frames the mini-program.
package com.baidu.swan.apps.framework;

public class SwanFrameConfig {
    /**
     * Top offset in px of the mini-program's action bar (the status bar height when immersive).
     */
    public int a;
    /**
     * Immersive: the mini-program draws under a transparent status bar.
     */
    public boolean c;
}
