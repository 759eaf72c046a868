// Stand-in for the maker's closed map SDK: its debug and trace switches, both off unless the host
// turns them on.
package com.baidu.platform.comapi;

public class PlatformSwitch {
    public static boolean debugMode;
    public static boolean traceMode;

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isTraceMode() {
        return traceMode;
    }
}
