// Stand-in for the maker's closed mini-program engine: its native core, of which only the version
// is asked.
package com.baidu.swan.apps;

public class SwanNative {
    public static final String VERSION = "0.0.0";

    public static String getVersion() {
        return VERSION;
    }
}
