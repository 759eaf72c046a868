// Stand-in for the maker's closed mini-program engine: the developer debug switch (off in a release
// host).
package com.baidu.swan.apps.prepose.util;

public class SwanAppDebugUtil {
    public static boolean isDebugEnabled() {
        return false;
    }
}
