// Stand-in for the maker's closed mini-program engine: a running mini-program's properties: what it
// was launched with (its launch info) and its package's facts.
package com.baidu.swan.apps.launch.model;

public class SwanAppProperties extends SwanAppLaunchInfo<SwanAppProperties> {
    public SwanAppProperties(String url) {
        super(url);
    }
}
