// Stand-in for the maker's closed mini-program engine: facts about the running mini-program for
// statistics.
package com.baidu.swan.apps.statistic;

public class SwanAppStatsUtils {
    /**
     * The kind of build that runs: 0 release, 1 trial, 2 development. The stand-in runs release
     * builds.
     */
    public static int d() {
        return 0;
    }
}
