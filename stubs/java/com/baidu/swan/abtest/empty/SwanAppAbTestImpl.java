// Stand-in for the maker's closed mini-program engine: the switches of a host with no experiment
// service: every switch keeps the value its caller falls back on.
package com.baidu.swan.abtest.empty;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest;

public class SwanAppAbTestImpl implements ISwanAppAbTest {
    @Override
    public boolean getSwitch(String name, boolean fallback) {
        return fallback;
    }

    @Override
    public int getSwitch(String name, int fallback) {
        return fallback;
    }

    @Override
    public String getSwitch(String name, String fallback) {
        return fallback;
    }
}
