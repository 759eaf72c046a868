// Stand-in for the maker's closed mini-program engine: whether the running mini-program uses the
// light frame (a page shown without the full mini-program shell). This stand-in runs every
// mini-program in the full shell.
package com.baidu.swan.apps.lightframe.util;

public class SwanAppLightFrameUtil {

    public static boolean isLightFrame() {
        return false;
    }
}
